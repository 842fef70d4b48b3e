/*
 * Shows the rows returned by DataBaseHelper.getData() in a ListView. Each row's columns 2 to 7 are
 * copied into six parallel string lists, which are handed together to ListAdapter, and a separate
 * text appears when there are no rows. populateListView does this once in onCreate, after the
 * views and the helper exist. updatelist, the ItemDeleteInterface callback, repeats the same read
 * after a delete, so the list matches the current table.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SavedMeter extends AppCompatActivity implements ItemDeleteInterface {
    ListView listView;
    /**
     * Parallel lists: index i in each of the six belongs to the same database row, so they grow
     * together and always have equal length.
     */
    ArrayList<String> cunamelistdata , desnamelistdata , culatlistdata , culnglistdata , deslatlistdata , deslnglistdata;
    ListAdapter listAdapter;
    DataBaseHelper dataBaseHelper;
    TextView nodata;
    boolean check= true;
    int position = 0;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_meter);

        // Portrait is forced only below Android 8.0 (API 26); on newer versions this code does not
        // set the orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        isNetworkAvailable();

        listView = findViewById(R.id.listView);
        nodata = findViewById(R.id.nodata);
        // Must be created before populateListView, which queries it. The two views above must be
        // found first because populateListView writes to both.
        dataBaseHelper = new DataBaseHelper(this);
        populateListView();

    }

    private void populateListView() {

        // Columns are read by position, so the table's column order must match: column 2 goes to
        // cunamelistdata, 3 to desnamelistdata, and so on up to 7 to deslnglistdata. Columns 0 and
        // 1 are not read.
        Cursor data = dataBaseHelper.getData();
        cunamelistdata = new ArrayList<>();
        desnamelistdata = new ArrayList<>();
        culatlistdata = new ArrayList<>();
        culnglistdata = new ArrayList<>();
        deslatlistdata = new ArrayList<>();
        deslnglistdata = new ArrayList<>();

        while (data.moveToNext())
        {
            cunamelistdata.add(data.getString(2));
            desnamelistdata.add(data.getString(3));
            culatlistdata.add(data.getString(4));
            culnglistdata.add(data.getString(5));
            deslatlistdata.add(data.getString(6));
            deslnglistdata.add(data.getString(7));
        }
        // Closed once every row is copied; the adapter only receives the lists, never the cursor.
        data.close();

        listAdapter = new ListAdapter(this, cunamelistdata , desnamelistdata,culatlistdata,culnglistdata,deslatlistdata,deslnglistdata);
        listView.setAdapter(listAdapter);

        // Testing one list is enough because all six have the same length. For example, zero rows
        // shows the nodata text and three rows hides it.
        if (cunamelistdata.size() == 0)
        {
            nodata.setVisibility(View.VISIBLE);
        }
        else
        {
            nodata.setVisibility(View.GONE);
        }
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null;
    }

    /**
     * Rebuilds everything from a fresh query rather than removing one entry, so the list matches
     * the table whatever was deleted, and a new adapter replaces the old one. The toast always
     * says Delete.
     */
    @Override
    public void updatelist()
    {

            Toast.makeText(this, "Delete", Toast.LENGTH_SHORT).show();
        Cursor data = dataBaseHelper.getData();

        cunamelistdata = new ArrayList<>();
        desnamelistdata = new ArrayList<>();
        culatlistdata = new ArrayList<>();
        culnglistdata = new ArrayList<>();
        deslatlistdata = new ArrayList<>();
        deslnglistdata = new ArrayList<>();

        while (data.moveToNext())
        {
            cunamelistdata.add(data.getString(2));
            desnamelistdata.add(data.getString(3));
            culatlistdata.add(data.getString(4));
            culnglistdata.add(data.getString(5));
            deslatlistdata.add(data.getString(6));
            deslnglistdata.add(data.getString(7));
        }
        data.close();

        listAdapter = new ListAdapter(this, cunamelistdata , desnamelistdata,culatlistdata,culnglistdata,deslatlistdata,deslnglistdata);
        listView.setAdapter(listAdapter);

        if (cunamelistdata.size() == 0)
        {
            nodata.setVisibility(View.VISIBLE);
        }
        else
        {
            nodata.setVisibility(View.GONE);
        }
    }
}
