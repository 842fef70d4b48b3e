/*
 * Adapts a list of saved routes to rows of a list view and lets the user share, view or delete
 * each route. getView inflates a row and turns its start and end coordinates into addresses
 * through getAddressSource. It then wires three buttons. Share builds a maps query and hands it to
 * a share chooser. View map checks the network with MultanisNetworkAvailable and GPS with
 * MultanbuildAlertMessageNoGps before opening the same query. Delete goes through DeleteRecord,
 * which removes the row by id from the AllFav_Routes table that the constructor creates. An item
 * whose start latitude reads "No Routes Saved" is drawn as a placeholder row with its buttons,
 * layouts and address fields hidden.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllSavedRouteAdapter extends BaseAdapter
{
    /**
     * Rows shown by the adapter, indexed by list position; getCount and getView read it directly
     * and it is never modified here.
     */
    private  ArrayList<SavedRoutesItems> MultanDetailLists;
    private  Context Multancontext;
    private SharedPreferences Multanpreferences;
    private SharedPreferences.Editor Multaneditor;

    /**
     * Database handle opened once in the constructor and kept for DeleteRecord.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Keeps the list and context, then opens the database and creates the route table if it is
     * absent, so a later delete always has a table to run against. Coordinates are stored as text
     * columns and parsed back to doubles only when a row is bound.
     */
    AllSavedRouteAdapter(ArrayList<SavedRoutesItems> MultanDetailList, Context context)
    {
        MultanDetailLists =  MultanDetailList;
        Multancontext = context;

        Multanpreferences =context.getSharedPreferences("Khalil", Context.MODE_PRIVATE);
        sqLiteDatabase = context.openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + "AllFav_Routes"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,StartLat VARCHAR,StartLng VARCHAR,EndLat VARCHAR,EndLng VARCHAR,StrTime VARCHAR)");

    }
    @Override
    public int getCount()
    {
        return MultanDetailLists.size();
    }

    /**
     * Returns the position itself (boxed), not the SavedRoutesItems object, so a caller wanting
     * the route must index MultanDetailLists with it.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Builds or reuses a row view, fills it from the item at position and attaches the click
     * listeners. Everything runs inside one try block: any exception is printed and myView is
     * returned as it stands at that point, possibly only partly bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View myView = convertView;

        try
        {
            // Inflation happens only for a fresh row; a recycled convertView is rebound in full
            // below, since each visibility and text is set again on every call.
            if (myView == null)
            {
                LayoutInflater inflater = (LayoutInflater) Multancontext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null)
                {
                    myView = inflater
                            .inflate(R.layout.saved_routes_items_list,
                                    null);
                }
            }

            // All lookups are guarded by myView so that a failed inflation leaves these references
            // null instead of throwing at findViewById.
            TextView tv_saved_routes_placename=null;
            TextView tv_saved_routes_date=null;
            TextView tv_saved_routes_viewmap=null;
            TextView tv_saved=null;
            TextView tv_saved_routes_delete=null;
            TextView latlng_destination = null;
            TextView latlng_source = null;
            TextView qwe = null;
            TextView qwer = null;
            LinearLayout layout_aa = null;
            LinearLayout layout_bb = null;

            if (myView != null)
            {
                tv_saved_routes_placename = (TextView)myView.findViewById(R.id.tv_placename_route);
            }

            if (myView != null)
            {
                tv_saved_routes_date = (TextView)myView.findViewById(R.id.tv_date_route);
            }
            if (myView != null)
            {
                tv_saved_routes_viewmap = (TextView)myView.findViewById(R.id.textViewviewmap_route);
            }

            if (myView != null)
            {
                tv_saved = (TextView)myView.findViewById(R.id.textViewshare_route);
            }
            if (myView != null)
            {
                tv_saved_routes_delete = (TextView)myView.findViewById(R.id.textViewdel_route);
            }

            if (myView != null)
            {
                latlng_destination = (TextView)myView.findViewById(R.id.latlng_Dest);
            }

            if (myView != null)
            {
                latlng_source = (TextView)myView.findViewById(R.id.latlng_source);
            }
            if (myView != null)
            {
                qwe = (TextView)myView.findViewById(R.id.qwe);
            }

            if (myView != null)
            {
                qwer = (TextView)myView.findViewById(R.id.qwer);
            }
            if (myView != null)
            {
                layout_aa = (LinearLayout)myView.findViewById(R.id.layout_aa);
            }
            if (myView != null)
            {
                layout_bb = (LinearLayout)myView.findViewById(R.id.layout_bb);
            }


            final SavedRoutesItems historyDetailList;
            // Read once and captured as final by the share and view-map listeners, so those two
            // always use the route this row was bound with.
            historyDetailList = MultanDetailLists.get(position);

            if (tv_saved_routes_placename != null) {
                // The start latitude string is written first and then tested against the
                // placeholder marker. For a real route, e.g. "31.5", the test fails and the text
                // is overwritten with the route_info string.
                tv_saved_routes_placename.setText(MultanDetailLists.get(position).getLat_s());
            }
            if (tv_saved_routes_placename != null)
            {
                // The placeholder item marks an empty route list
                if ("No Routes Saved".contentEquals(tv_saved_routes_placename.getText()))
                {
                    tv_saved_routes_date.setText(R.string.savefav);
                    tv_saved.setVisibility(View.GONE);
                    tv_saved_routes_delete.setVisibility(View.GONE);
                    tv_saved_routes_viewmap.setVisibility(View.GONE);
                    layout_aa.setVisibility(View.GONE);
                    layout_bb.setVisibility(View.GONE);
                    latlng_source.setVisibility(View.GONE);
                    latlng_destination.setVisibility(View.GONE);
                    qwe.setVisibility(View.GONE);
                    qwer.setVisibility(View.GONE);

                }
                else
                {
                    tv_saved_routes_placename.setText(R.string.route_info);
                    tv_saved_routes_date.setText(historyDetailList.getStr_date());
                    tv_saved.setVisibility(View.VISIBLE);
                    tv_saved_routes_delete.setVisibility(View.VISIBLE);
                    tv_saved_routes_viewmap.setVisibility(View.VISIBLE);
                    layout_aa.setVisibility(View.VISIBLE);
                    layout_bb.setVisibility(View.VISIBLE);
                    // A stored coordinate that is not a number leaves both addresses empty, and the
                    // rest of the row is still bound. Each bind runs two blocking geocoder lookups
                    // on the calling thread.
                    try {
                        latlng_source.setText(getAddressSource( Double.parseDouble(historyDetailList.getLat_s()), Double.parseDouble(historyDetailList.getLng_s())));
                        latlng_destination.setText(getAddressSource(Double.parseDouble(historyDetailList.getLat_e()), Double.parseDouble(historyDetailList.getLng_e())));
                    } catch (NumberFormatException e) {
                        latlng_source.setText("");
                        latlng_destination.setText("");
                    }
                }
            }


            // The delete listener reads the item again by position when clicked and passes its
            // database id to DeleteRecord, which asks for confirmation first.
            if (tv_saved_routes_delete != null)
            {
                tv_saved_routes_delete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DeleteRecord(MultanDetailLists.get(position).getId());
                    }
                });
            }

            if (tv_saved != null)
            {
                tv_saved.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Multancontext);
                        builder.setCancelable(false);
                        builder.setTitle("Do You Want Share This Route?");
                        builder.setMessage("Share Selected Route");

                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Built from the raw stored strings. For a start at
                                        // 31.5,74.3 and an end at 30.2,71.5, the query part
                                        // becomes saddr=31.5,74.3&daddr=30.2,71.5.
                                        String url = "http://maps.google.com/maps?" + "saddr="+ historyDetailList.getLat_s()+","+ historyDetailList.getLng_s()+ "&"+"daddr="+historyDetailList.getLat_e()+","+historyDetailList.getLng_e();
                                        // Sent as plain text with an app chooser, so the receiving
                                        // app is picked by the user.
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Route");
                                        intent.putExtra(Intent.EXTRA_TEXT, url);
                                        Multancontext.startActivity(Intent.createChooser(intent, "Share Using"));

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                });
            }

            if (tv_saved_routes_viewmap != null)
            {
                tv_saved_routes_viewmap.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The dialog has one neutral Online button and cannot be dismissed by
                        // tapping outside or Back.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Multancontext,R.style.MyAlertDialogStyle);
                        builder.setCancelable(false);
                        builder.setTitle("View Route");

                        builder.setNeutralButton("Online",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Checks run in order: a missing network opens the Wi-Fi
                                        // prompt; otherwise a disabled GPS provider opens the
                                        // location prompt. Only when both pass is the route
                                        // opened, and the user must tap Online again after fixing
                                        // either one.
                                        if (!MultanisNetworkAvailable())
                                        {
                                            MultanopenWifySettings();
                                        }
                                        else
                                        {
                                            LocationManager lm = (LocationManager) Multancontext.getSystemService(Context.LOCATION_SERVICE);
                                            if (lm != null) {
                                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                    MultanbuildAlertMessageNoGps();
                                                } else {
                                                    // Uses the same saddr/daddr query as sharing, opened
                                                    // with ACTION_VIEW so any app that handles the link
                                                    // can show the route.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?" + "saddr="+ historyDetailList.getLat_s()+","+ historyDetailList.getLng_s()+ "&"+"daddr="+historyDetailList.getLat_e()+","+historyDetailList.getLng_e()));

                                                    Multancontext.startActivity(intent);
                                                }
                                            }
                                        }

                                    }
                                });
                        builder.create().show();

                    }
                });
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return myView;
    }
    /**
     * Shows a confirmation dialog; the delete itself runs only from the YES button, and No just
     * closes the dialog.
     */
    private void DeleteRecord(final int id)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    Multancontext, R.style.LightDialogTheme);

            builder.setCancelable(false);
            builder.setTitle("DELETE SELECTED ROUTE");

            builder.setNeutralButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });

            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // The id is placed in quotes, e.g. id=7 gives "id='7'". SQLite applies
                            // the integer column's affinity to the quoted literal, so it still
                            // matches key 7. delete returns the number of rows removed.
                            int del = sqLiteDatabase.delete("AllFav_Routes", "id=" + "'" + id + "'", null);

                            // With zero rows removed (id not found), nothing is shown. On success
                            // the adapter's own list is left unchanged, and AllBookMarkRoutes is
                            // started anew to show the remaining routes.
                            if (del > 0)
                            {
                                Toast.makeText(Multancontext, "Deleted Successfully", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Multancontext, AllBookMarkRoutes.class);
                                Multancontext.startActivity(intent);
                            }

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first address line of the single best geocoder match, or "" when there is no
     * match or on IOException.
     */
    private String getAddressSource(double lat,double lng)
    {
        String Address="";

        try {
            // Uses the device's default locale, so the returned address line is in the device
            // language.
            Geocoder geocoder = new Geocoder(Multancontext, Locale.getDefault());
            // Asks for at most one match. Only IOException is caught below; an out-of-range
            // latitude or longitude makes this call throw IllegalArgumentException, which passes
            // up to getView's outer catch.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) return Address;
            Address returnedAddress = addresses.get(0);

            for (int i = 0; i < 1; i++)
            Address = returnedAddress.getAddressLine(0);

            Log.v("IGA", "Address" + Address);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return Address;
    }


    /**
     * Reports true when any active network exists, without checking that it is connected. A
     * missing ConnectivityManager or any exception yields false.
     */
    private boolean MultanisNetworkAvailable()
    {
        try
        {
            ConnectivityManager connectivityManager= (ConnectivityManager) Multancontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo =null;
            if(connectivityManager!=null)
            networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offers to open the system location settings. Yes starts that screen and No cancels the
     * dialog; the route is not opened either way.
     */
    private void MultanbuildAlertMessageNoGps()
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Multancontext, R.style.MyAlertDialogStyle);
            builder.setMessage("GPS , Enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final  DialogInterface dialog,final int id)
                        {
                            Multancontext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Offers to open the Wi-Fi settings screen, addressed by an explicit package and class name
     * rather than a Settings action.
     */
    private void MultanopenWifySettings()
    {
        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Multancontext, R.style.MyAlertDialogStyle);
            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Internet Disable");

            // On pressing Settings button
            alertDialog.setPositiveButton("Open Settings", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    final Intent i = new Intent(Intent.ACTION_MAIN);
                    i.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                    // Catches a device where that settings screen can't be started.
                    try {
                        Multancontext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // on pressing cancel button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
