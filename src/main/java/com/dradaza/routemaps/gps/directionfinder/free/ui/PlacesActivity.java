/*
 * Lists one of two fixed sets of nine places, tourist sights or mountains, in a three-column grid
 * chosen by the int extra "places". A tap follows the same path as a top park in ParksActivity.
 * The "key_params_interstitial_route_finder" preference sends "1" or "2" to ShowAdActivity with
 * screen code 11 and the coordinates, and any other value goes straight to PlaceOnMapActivity. The
 * banner uses its own key, "key_params_banner_world_places", separate from the route-finder key of
 * the other map screens.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.PlacesAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Place;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import java.util.ArrayList;

public class PlacesActivity extends BannerAdActivity implements PlacesAdapter.OnPlaceClickListener {
    /**
     * Values the caller puts in the "places" extra; any other value leaves the grid without an
     * adapter.
     */
    public static final int TOURIST_PLACES=1;
    public static final int MOUNTAINS=2;

    /**
     * The nine entries fill exactly three rows of the three-column grid; each Place holds an image
     * resource, a title and a LatLng.
     */
    private ArrayList<Place> getTouristPlaces(){
        ArrayList<Place> places=new ArrayList<>();
        places.add(new Place(R.drawable.ic_eiffel_tower,"Eiffel Tower",new LatLng(48.857849, 2.295168)));
        places.add(new Place(R.drawable.ic_london_eye,"London Eye",new LatLng(51.5032398,-0.1193982)));
        places.add(new Place(R.drawable.ic_tj_mahal,"Taj Mahal",new LatLng(27.174898, 78.042206)));
        places.add(new Place(R.drawable.ic_statue_of_liberty,"Statue of Liberty",new LatLng(40.689244,-74.044499)));
        places.add(new Place(R.drawable.ic_acropolis,"The Acropolis",new LatLng(37.971565,23.726572)));
        places.add(new Place(R.drawable.ic_patong_beach,"Patong Beach",new LatLng(7.895922,98.295247)));
        places.add(new Place(R.drawable.ic_grand_canyon,"Grand Canyon",new LatLng(36.1001397,-112.1152898)));
        places.add(new Place(R.drawable.ic_forbidden_city,"Forbidden City",new LatLng(39.9162688,116.3901909)));
        places.add(new Place(R.drawable.ic_notre_dame,"Notre Dame",new LatLng(48.852968,2.349902)));
        return places;
    }

    /**
     * Also nine entries, so this set fills the same three full rows.
     */
    private ArrayList<Place> getMountains(){
        ArrayList<Place> places=new ArrayList<>();
        places.add(new Place(R.drawable.ic_swiss_alps,"Swiss Alps",new LatLng(46.5599696,8.5602395)));
        places.add(new Place(R.drawable.ic_mount_logan,"Mount Logan",new LatLng(60.5670375,-140.4062685)));
        places.add(new Place(R.drawable.ic_mount_fuji,"Mount Fuji",new LatLng(35.361219,138.730261)));
        places.add(new Place(R.drawable.ic_grand_teton,"Grand Teton",new LatLng(43.7808429,-110.8128575)));
        places.add(new Place(R.drawable.ic_denali,"Denali",new LatLng(63.0691525,-151.0071303)));
        places.add(new Place(R.drawable.ic_kirkjufell,"Kirkjufell",new LatLng(64.940777,-23.304887)));
        places.add(new Place(R.drawable.ic_vinicunca,"Vinicunca",new LatLng(-13.8700308,-71.3034429)));
        places.add(new Place(R.drawable.ic_aoraki,"Aoraki",new LatLng(-43.706714,170.029017)));
        places.add(new Place(R.drawable.ic_kilimanjaro,"Kilimanjaro",new LatLng(-3.0670161,37.3544811)));
        return places;
    }

    /**
     * Because the key is separate, this screen's banner can be switched apart from the
     * route-finder screens; "1" and "2" show it, other values hide it, and a missing key defaults
     * to "1".
     */
    private void showBanner(){
        switch (PrefsManager.with(this).getString("key_params_banner_world_places","1")){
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
        // Resets the static alternativeStatus flag in InterstitialAdManager when the user leaves
        // this screen with Back.
        InterstitialAdManager.alternativeStatus=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist when the BannerAdActivity
        // base runs its own onCreate.
        setContentView(R.layout.activity_places);
        super.onCreate(savedInstanceState);
        RecyclerView view=findViewById(R.id.rv_places);
        view.hasFixedSize();
        view.setLayoutManager(new GridLayoutManager(this,3));
        // An intent with no extras leaves the activity open with an empty grid.
        if (getIntent().getExtras()==null)
            return;
        // getInt returns 0 when "places" is absent, which falls into the default branch and leaves
        // the grid empty.
        switch (getIntent().getExtras().getInt("places")){
            case TOURIST_PLACES:
                view.setAdapter(new PlacesAdapter(getTouristPlaces(),this));
                break;
            case MOUNTAINS:
                view.setAdapter(new PlacesAdapter(getMountains(),this));
                break;
            default:
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner();
    }

    @Override
    public void onPlaceClicked(String title, double latitude, double longitude) {
        // A missing key defaults to "1", the ad path with admob=true. Code 11 makes ShowAdActivity
        // open PlaceOnMapActivity with these coordinates after the ad closes.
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

    /**
     * The extra keys must match ShowAdActivity's reads: getIntExtra("activity"),
     * getBooleanExtra("admob") and the two getDoubleExtra calls.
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
     * The coordinates go in a Bundle under the keys PlaceOnMapActivity reads with getDouble.
     */
    private void startPlaceOnMapActivity(double latitude, double longitude){
        Intent intent=new Intent(this, PlaceOnMapActivity.class);
        Bundle bundle=new Bundle();
        bundle.putDouble("latitude",latitude);
        bundle.putDouble("longitude",longitude);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
