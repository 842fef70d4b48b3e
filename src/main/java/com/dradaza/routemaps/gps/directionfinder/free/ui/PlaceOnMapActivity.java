/*
 * Shows one location, received as "latitude" and "longitude" extras, in two map fragments:
 * MapZoomFragment in zoom_map_container and MapFragment in map_container. Without extras the
 * activity finishes at once. Each onResume re-evaluates the banner from the
 * "key_params_banner_route_finder" preference, where "1" or "2" show it.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.ui.fragment.MapFragment;
import com.dradaza.routemaps.gps.directionfinder.free.ui.fragment.MapZoomFragment;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

public class PlaceOnMapActivity extends BannerAdActivity {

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
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_place_on_map);
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        // Intents with no extras at all carry no coordinates, so the screen closes instead of
        // building the maps.
        if (bundle==null){
            finish();
            return;
        }
        // Bundle.getDouble returns 0.0 for an absent key, so extras that lack one key put that
        // axis at 0.
        double latitude=bundle.getDouble("latitude");
        double longitude=bundle.getDouble("longitude");
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction zoomMapTransaction = fragmentManager.beginTransaction();

        // Both fragments get the same coordinates; replace swaps out whatever fragment already
        // sits in each container.
        zoomMapTransaction.replace(R.id.zoom_map_container, MapZoomFragment.newInstance(latitude,longitude));
        zoomMapTransaction.commit();

        FragmentTransaction mapTransaction = fragmentManager.beginTransaction();
        mapTransaction.replace(R.id.map_container, MapFragment.newInstance(latitude,longitude));
        mapTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner();
    }
}
