/*
 * Shows ten fixed parks in a two-column grid and sends a tap either through an interstitial screen
 * or straight to the map. onCreate sets layout managers on both lists but gives an adapter only to
 * the top grid. A tap on a top park reads the "key_params_interstitial_route_finder" preference.
 * For "1" or "2" it starts ShowAdActivity with screen code 11 and the coordinates, which
 * ShowAdActivity forwards to PlaceOnMapActivity once the ad closes; any other value opens
 * PlaceOnMapActivity at once. Each onResume re-reads the banner preference, so a changed value
 * takes effect when the user returns.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.ParksBottomAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.ParksTopAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Place;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import java.util.ArrayList;

public class ParksActivity extends BannerAdActivity implements ParksTopAdapter.OnTopParkClickListener, ParksBottomAdapter.OnBottomParkClickListener{
    /**
     * Builds a new list on every call, in grid order: with two columns, Hyde Park and Park Güell
     * share the first row, and the ten entries fill five rows.
     */
    private ArrayList<Place> getParksTop(){
        ArrayList<Place> parks=new ArrayList<>();
        parks.add(new Place(R.drawable.ic_hyde_park,"Hyde Park",new LatLng(51.5075134,-0.1652057)));
        parks.add(new Place(R.drawable.ic_park_guell,"Park Güell",new LatLng(41.4143858,2.152458)));
        parks.add(new Place(R.drawable.ic_central_park,"Central Park",new LatLng(40.781486,-73.966614)));
        parks.add(new Place(R.drawable.ic_regent_s_park,"Regent’s Park",new LatLng(51.52768,-0.153709)));
        parks.add(new Place(R.drawable.ic_hibiya_park,"Hibiya Park",new LatLng(35.6737443,139.7558344)));
        parks.add(new Place(R.drawable.ic_green_point_park,"Green Point Park",new LatLng(-33.9033062,18.4075213)));
        parks.add(new Place(R.drawable.ic_hong_kong_park,"Hong Kong Park",new LatLng(22.2771629,114.1606063)));
        parks.add(new Place(R.drawable.ic_golden_gate_park,"Golden Gate Park",new LatLng(37.7692217,-122.4883944)));
        parks.add(new Place(R.drawable.ic_jardin_du_luxembourg,"Jardin du Luxembourg",new LatLng(48.846947,2.337178)));
        parks.add(new Place(R.drawable.ic_the_imperial_palace_gardens,"The Imperial Palace Gardens",new LatLng(35.6868895,139.7562661)));
        return parks;
    }

    private ArrayList<Place> getParksBottom(){
        ArrayList<Place> parks=new ArrayList<>();
        return parks;
    }

    /**
     * Values "1" and "2" show the banner and any other value hides it; a missing key defaults to
     * "1", so the banner shows unless the preference holds something else.
     */
    private void showBanner(){
        switch (PrefsManager.with(this).getString("key_params_banner_route_finder","1")){
            case "1":
            case "2":
                showBanner(true);
                break;
            default:
                showBanner(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the static alternativeStatus flag in InterstitialAdManager each time the user
        // leaves this screen with Back.
        InterstitialAdManager.alternativeStatus=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set before super.onCreate, so the views of activity_parks already exist when
        // the BannerAdActivity base runs its own onCreate.
        setContentView(R.layout.activity_parks);
        super.onCreate(savedInstanceState);
        RecyclerView topView=findViewById(R.id.rv_parks_top);
        RecyclerView bottomView=findViewById(R.id.rv_parks_bottom);
        topView.hasFixedSize();
        bottomView.hasFixedSize();
        // The top grid uses two columns and the bottom list a single vertical column.
        topView.setLayoutManager(new GridLayoutManager(this,2));
        bottomView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the listener, so taps in the grid come back to
        // onTopParkClicked.
        ParksTopAdapter topAdapter=new ParksTopAdapter(getParksTop(),this);
        topView.setAdapter(topAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner();
    }

    /**
     * ShowAdActivity reads "activity" to choose its screen after the ad; code 11 makes it open
     * PlaceOnMapActivity with the "latitude" and "longitude" extras packed here.
     */
    private void startShowAdActivity(boolean admob,int mapNumber,double latitude, double longitude){
        Intent intent=new Intent(this,ShowAdActivity.class);
        intent.putExtra("activity",mapNumber);
        intent.putExtra("admob",admob);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        startActivity(intent);
    }

    /**
     * The keys match what PlaceOnMapActivity reads; that activity finishes at once if it gets no
     * extras.
     */
    private void startPlaceOnMapActivity(double latitude, double longitude){
        Intent intent=new Intent(this, PlaceOnMapActivity.class);
        Bundle bundle=new Bundle();
        bundle.putDouble("latitude",latitude);
        bundle.putDouble("longitude",longitude);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onTopParkClicked(String title, double latitude, double longitude) {
        // A missing key defaults to "1", the ad path with admob=true. Example: a stored "2" calls
        // startShowAdActivity(false, 11, lat, lng), so ShowAdActivity receives admob=false.
        switch (PrefsManager.with(this).getString("key_params_interstitial_route_finder","1")){
            case "1":
                Log.d("Logger","onTopParkClicked: AD_UNIT_ADMOB");
                startShowAdActivity(true,11,latitude,longitude);
                break;
            case "2":
                Log.d("Logger","onTopParkClicked: AD_UNIT_MAX");
                startShowAdActivity(false,11,latitude,longitude);
                break;
            default:
                Log.d("Logger","onTopParkClicked: default");
                startPlaceOnMapActivity(latitude,longitude);
        }
    }

    @Override
    public void onBottomParkClicked(String title, double latitude, double longitude) {
        // Bottom-list taps skip the preference check and always open the map directly.
        startPlaceOnMapActivity(latitude,longitude);
    }
}
