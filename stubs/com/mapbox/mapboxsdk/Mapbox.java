// Stand-in for the Mapbox Maps SDK's Mapbox entry point: keeps the application context and access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Only keeps the application context and access token; the real SDK's getInstance does further
 * setup that this one does not.
 */
public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    public static synchronized Context getApplicationContext() {
        if (instance == null) throw new IllegalStateException("Mapbox.getInstance was not called");
        return instance.context;
    }

    public static synchronized String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }
}
