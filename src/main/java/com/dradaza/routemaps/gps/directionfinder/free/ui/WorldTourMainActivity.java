package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.WondersAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Place;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.admob.NativeAdsManager;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import java.util.ArrayList;

/**
 * World tour: the seven wonders in a two-column grid (the seventh spans both columns), entries to
 * the parks, tourist places and mountains, and a native ad slot.
 */
public class WorldTourMainActivity extends BannerAdActivity implements WondersAdapter.OnWonderClickListener {

    private ArrayList<Place> getWonders(){
        ArrayList<Place> wonders=new ArrayList<>();
        wonders.add(new Place(R.drawable.ic_tj_mahal,"Taj Mahal",new LatLng(27.175015,78.042155)));
        wonders.add(new Place(R.drawable.ic_colosseum,"Colosseum",new LatLng(41.890210,12.492231)));
        wonders.add(new Place(R.drawable.ic_petra,"Petra",new LatLng(30.328459,35.444362)));
        wonders.add(new Place(R.drawable.ic_machu_picchu,"Machu Picchu",new LatLng(-13.163141,-72.544963)));
        wonders.add(new Place(R.drawable.ic_christ_the_redeemer,"Christ the Redeemer",new LatLng(-22.951916,-43.210487)));
        wonders.add(new Place(R.drawable.ic_chichen_itza,"Chichén Itzá",new LatLng(20.684285,-88.567782)));
        wonders.add(new Place(R.drawable.ic_great_wall_of_china,"Great Wall of China",new LatLng(40.431908,116.570374)));
        return wonders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class finds its views.
        setContentView(R.layout.activity_world_tour);
        super.onCreate(savedInstanceState);
        RecyclerView view=findViewById(R.id.rv_wonders);
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        // WondersAdapter gives index 6 the wide layout, so that cell takes both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position==6 ? 2 : 1;
            }
        });
        view.setLayoutManager(layoutManager);
        view.setAdapter(new WondersAdapter(getWonders(),this));

        findViewById(R.id.btn_parks).setOnClickListener(v -> startActivity(new Intent(this,ParksActivity.class)));
        findViewById(R.id.btn_tourist_places).setOnClickListener(v -> startPlacesActivity(PlacesActivity.TOURIST_PLACES));
        findViewById(R.id.btn_mountains).setOnClickListener(v -> startPlacesActivity(PlacesActivity.MOUNTAINS));

        FrameLayout adLayout=findViewById(R.id.native_ad_layout);
        View loadingLayout=findViewById(R.id.loading_layout);
        // "1" and "2" show the native ad, "1" when the key is missing; any other value hides the slot.
        switch (PrefsManager.with(this).getString(AppConfig.KEY_PARAMS_NATIVE_WORLD_TOUR_MAP,"1")){
            case "1":
            case "2":
                new NativeAdsManager(this).requestNativeAd(adLayout,loadingLayout);
                break;
            default:
                adLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
        }
    }

    private void startPlacesActivity(int places){
        Intent intent=new Intent(this,PlacesActivity.class);
        intent.putExtra("places",places);
        startActivity(intent);
    }

    @Override
    public void onWonderClicked(String title, double latitude, double longitude) {
        // Saved by RemoteConfig as a boolean; on (or missing) goes through the ad stop, whose
        // code 11 then opens PlaceOnMapActivity with these coordinates.
        Intent intent;
        if (PrefsManager.with(this).getBoolean(AppConfig.KEY_PARAMS_ADMOB_INTERSTITIAL_WONDER_OF_WORLD_ENABLE,true)){
            intent=new Intent(this,ShowAdActivity.class);
            intent.putExtra("activity",11);
            intent.putExtra("admob",true);
        } else {
            intent=new Intent(this,PlaceOnMapActivity.class);
        }
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        startActivity(intent);
    }
}
