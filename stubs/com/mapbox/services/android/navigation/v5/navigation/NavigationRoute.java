// Stand-in for Mapbox Navigation's NavigationRoute: with no directions server, it computes one
// straight route from origin to destination (great-circle distance, duration from a plain speed
// per profile) and answers on the main looper.
package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getRoute hands the callback a RouteCall whose enqueue computes the response at once on the
 * caller's thread and posts only the callback to the main looper, unlike Mapbox's client, which
 * sends the request from a background thread; a missing token or point, or an unknown profile,
 * reaches onFailure as an IOException.
 */
public final class NavigationRoute {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private final String accessToken;
    private final Point origin;
    private final Point destination;
    private final String profile;

    private NavigationRoute(Builder builder) {
        accessToken = builder.accessToken;
        origin = builder.origin;
        destination = builder.destination;
        profile = builder.profile;
    }

    /**
     * The context is ignored here, unlike Mapbox's builder, which reads the locale from it.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public void getRoute(Callback<DirectionsResponse> callback) {
        new RouteCall().enqueue(callback);
    }

    private DirectionsResponse computeRoute() throws IOException {
        if (accessToken == null || accessToken.isEmpty()) throw new IOException("No access token");
        if (origin == null || destination == null) throw new IOException("Origin and destination are required");
        double kmPerHour;
        switch (profile) {
            case DirectionsCriteria.PROFILE_DRIVING:
            case DirectionsCriteria.PROFILE_DRIVING_TRAFFIC:
                kmPerHour = 50;
                break;
            case DirectionsCriteria.PROFILE_CYCLING:
                kmPerHour = 15;
                break;
            case DirectionsCriteria.PROFILE_WALKING:
                kmPerHour = 5;
                break;
            default:
                throw new IOException("Unknown profile " + profile);
        }
        double distance = greatCircleMetres(origin, destination);
        DirectionsRoute route = DirectionsRoute.builder()
                .geometry(LineString.fromLngLats(Arrays.asList(origin, destination)).toPolyline(6))
                .distance(distance)
                .duration(distance / (kmPerHour / 3.6))
                .build();
        return DirectionsResponse.builder().code("Ok")
                .routes(new ArrayList<>(Collections.singletonList(route))).build();
    }

    // Haversine distance on a sphere of the Earth's mean radius.
    private static double greatCircleMetres(Point a, Point b) {
        double dLat = Math.toRadians(b.latitude() - a.latitude());
        double dLng = Math.toRadians(b.longitude() - a.longitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude()))
                * Math.cos(Math.toRadians(b.latitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // The Call handed to the callback: the route is computed here, no HTTP request is made.
    private final class RouteCall implements Call<DirectionsResponse> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<DirectionsResponse> execute() throws IOException {
            // A second execute or enqueue on the same call is not rejected here, whereas Retrofit
            // throws IllegalStateException.
            executed = true;
            return Response.success(computeRoute());
        }

        @Override
        public void enqueue(Callback<DirectionsResponse> callback) {
            Response<DirectionsResponse> response = null;
            IOException error = null;
            try {
                response = execute();
            } catch (IOException e) {
                error = e;
            }
            Response<DirectionsResponse> result = response;
            IOException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (canceled) callback.onFailure(this, new IOException("Canceled"));
                else if (failure != null) callback.onFailure(this, failure);
                else callback.onResponse(this, result);
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<DirectionsResponse> clone() {
            return new RouteCall();
        }

        @Override
        public Request request() {
            return null;
        }
    }

    public static final class Builder {
        private String accessToken;
        private Point origin;
        private Point destination;
        private String profile = DirectionsCriteria.PROFILE_DRIVING;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public NavigationRoute build() {
            return new NavigationRoute(this);
        }
    }
}
