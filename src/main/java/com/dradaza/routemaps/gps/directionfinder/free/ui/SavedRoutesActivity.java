/*
 * Lists saved routes read from DataBaseHelper and rebuilds the list when ListAdapter calls
 * updateList. Both populateListView and updateList read every row of getData(). They copy cursor
 * columns 2 through 9 into eight parallel string lists, so index i in every list comes from row i,
 * and then set a new ListAdapter. An empty result shows the no_saved_routes view. On the first
 * load it also hides banner_lay, while a non-empty first load lets the banner preference decide.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.ListAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.util.ArrayList;

public class SavedRoutesActivity extends BannerAdActivity implements ListAdapter.ItemDeleteInterface {

    private DataBaseHelper dataBaseHelper;
    private ListView listView;
    private ListAdapter listAdapter;
    private CustomTextView noSavedRoutes;

    /**
     * Parallel lists: all eight are filled in the same loop, so they always have the same length
     * and position i means the same route in each.
     */
    private ArrayList<String> curLocListData,desLocListData;
    private ArrayList<String> curLatListData,curLngListData;
    private ArrayList<String> desLatListData,desLngListData;
    private ArrayList<String > timeData,dateData;


    private void populateListView() {

        // Columns are read by position from index 2 on, so the query's column order must match
        // these indices; columns 0 and 1 are not read.
        Cursor data = dataBaseHelper.getData();

        curLocListData = new ArrayList<>();
        desLocListData= new ArrayList<>();

        curLatListData= new ArrayList<>();
        curLngListData= new ArrayList<>();

        desLatListData= new ArrayList<>();
        desLngListData= new ArrayList<>();

        timeData=new ArrayList<>();
        dateData=new ArrayList<>();

        // The loop ends after the last row; zero rows leave every list empty, which triggers the
        // placeholder below.
        while(data.moveToNext()){

            listView.setDivider(null);

            curLocListData.add(data.getString(2));
            desLocListData.add(data.getString(3));

            curLatListData.add(data.getString(4));
            curLngListData.add(data.getString(5));

            desLatListData.add(data.getString(6));
            desLngListData.add(data.getString(7));

            timeData.add(data.getString(8));
            dateData.add(data.getString(9));
        }
        // The cursor is closed before the adapter is built, which receives only the copied
        // strings.
        data.close();

        listAdapter = new ListAdapter(this, curLocListData, desLocListData, curLatListData, curLngListData, desLatListData, desLngListData, timeData, dateData);
        listView.setAdapter(listAdapter);

        // With no routes the placeholder shows and the banner container is hidden; otherwise the
        // banner preference ("1" or "2" show) decides.
        if(curLocListData.size()==0) {
            noSavedRoutes.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.GONE);
        }
        else {
            noSavedRoutes.setVisibility(View.GONE);
            showBanner();
        }
    }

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

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_saved_routes);
        super.onCreate(savedInstanceState);
        // Portrait is forced only below API 26; on newer versions the orientation is left as it
        // otherwise is.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        listView = findViewById(R.id.listView);
        noSavedRoutes=findViewById(R.id.no_saved_routes);

        // The helper must exist before populateListView, which queries it at once.
        dataBaseHelper = new DataBaseHelper(this);

        populateListView();
    }

    @Override
    public void updateList() {
        Toast.makeText(this, "Delete", Toast.LENGTH_SHORT).show();

        Cursor data = dataBaseHelper.getData();

        curLocListData = new ArrayList<>();
        desLocListData= new ArrayList<>();

        curLatListData= new ArrayList<>();
        curLngListData= new ArrayList<>();

        desLatListData= new ArrayList<>();
        desLngListData= new ArrayList<>();

        timeData=new ArrayList<>();
        dateData=new ArrayList<>();

        while(data.moveToNext()){

            curLocListData.add(data.getString(2));
            desLocListData.add(data.getString(3));

            curLatListData.add(data.getString(4));
            curLngListData.add(data.getString(5));

            desLatListData.add(data.getString(6));
            desLngListData.add(data.getString(7));

            timeData.add(data.getString(8));
            dateData.add(data.getString(9));
        }
        data.close();

        listAdapter = new ListAdapter(this, curLocListData, desLocListData, curLatListData, curLngListData, desLatListData, desLngListData, timeData, dateData);
        listView.setAdapter(listAdapter);

        // Unlike populateListView, this leaves banner_lay and the banner state as they are and
        // switches only the placeholder.
        if(curLocListData.size()==0) {
            noSavedRoutes.setVisibility(View.VISIBLE);
        }
        else
            noSavedRoutes.setVisibility(View.GONE);
    }
}
