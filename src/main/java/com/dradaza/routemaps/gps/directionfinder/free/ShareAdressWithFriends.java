/*
 * Map screen that lets the user tap a point, see its reverse-geocoded address, and copy or share
 * it. onCreate shows a banner ad when a network is present. It then either sends the user to
 * location settings if GPS is off or requests the map, and fills the address texts for the
 * GPSTracker position. Once onMapReady runs with location permission, each tap clears the map,
 * marks both positions, geocodes the tap and reveals the circlely panel, whose copy button puts
 * the shown place on the clipboard. Sharing runs takeScreenshot, saveImage, then getImage, passing
 * the snapshot through a private JPEG file into the gallery and a send intent.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareAdressWithFriends extends AppCompatActivity implements OnMapReadyCallback {
    LocationManager MultanLm;
    LatLng MultanLt;
    TextView MultantvAddress;
    TextView redtext;
    /**
     * Stays null until onMapReady; every method that touches it depends on that callback having
     * run first.
     */
    private GoogleMap MultanMap = null;
    /**
     * Written only by a successful getAddress and read by the tap handler, so after a failed
     * lookup the handler shows the previous place.
     */
    String MultanLocationName, MultanCountryName;
    GPSTracker MultanTracker;
    AdView MultanAd;
    ProgressDialog dialog_screenShorts;
    Bitmap myBitmap;
    File file;
    ImageView cancel,copy;
    LinearLayout circlely;
    ImageView imageView;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_adress_with_friends);

        MultanAd = findViewById(R.id.adView_sharingnew);
        MultanTracker = new GPSTracker(this);
        MultantvAddress = findViewById(R.id.textView_address_sharing);
        redtext = findViewById(R.id.redtext);
        cancel = findViewById(R.id.cacel);
       copy = findViewById(R.id.copy);
        circlely = findViewById(R.id.circlely);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circlely.setVisibility(View.GONE);
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies whatever redtext holds, which is the last address set by getAddress or
                // the tap handler, prefixed with "Place: ".
                String sr = "Place: "+ redtext.getText().toString() ;

                copy2Clipboard(sr);
            }
        });
        MultantvAddress.setSelected(true);

        // Only the presence of an active network decides this; the ad view is hidden when there is
        // none.
        if (isNetworkAvailable()) {
            MultanAd.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            MultanAd.loadAd(adRequest);
        } else {
            MultanAd.setVisibility(View.GONE);
        }

        MultanLm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // If the location service is missing or the GPS provider is off, the settings screen opens
        // with request code 12. No map is requested in this branch, so onMapReady is not reached
        // from here.
        if (MultanLm == null || !MultanLm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getApplicationContext(), "Please Enable Your Location", Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
        } else {
            SupportMapFragment MultanFDrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_sharing_pic);
            MultanFDrag.getMapAsync(this);
        }
        // Runs in either branch with the tracker's current coordinates; the Geocoder call inside
        // blocks the main thread until it returns.
        getAddress(MultanTracker.getLatitude(), MultanTracker.getLongitude());
        showAlert();
    }

    public void copy2Clipboard(String data) {
        try {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label",data);
            // A null clipboard service skips the copy, yet the Copied toast still appears; "label"
            // is the clip's description, not part of the copied text.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShareAdressWithFriends.this);
        // Not cancelable, so only the button dismisses it, and the button's handler does nothing
        // else.
        builder.setCancelable(false);
        builder.setTitle("How to use!");
        builder.setMessage("Click on map to get location details of that point.");
        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Clears every marker and puts the Your Location marker back at the tracker position. Then it
     * jumps without animation to latLng at zoom 14 and records that point in MultanLt.
     */
    private void moveMapToSpecificLocation(LatLng latLng) {
        MultanMap.clear();
        MarkerOptions options = new MarkerOptions().position(new LatLng(MultanTracker.getLatitude(), MultanTracker.getLongitude())).title("Your Location");
        MultanMap.addMarker(options);
        CameraUpdate yourLocation = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(latLng)
                .zoom(14)
                .build());
        MultanLt = latLng;
        MultanMap.moveCamera(yourLocation);
    }

    /**
     * Centers on the tracker position at zoom 14 and stores that position in MultanLt; used once
     * the map is ready.
     */
    private void moveMapToMyLocation() {
        CameraUpdate yourLocation = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(MultanTracker.getLatitude(), MultanTracker.getLongitude()))
                .zoom(14)
                .build());
        MultanLt = new LatLng(MultanTracker.getLatitude(), MultanTracker.getLongitude());
        MultanMap.moveCamera(yourLocation);
    }

    /**
     * True whenever the system reports an active network; isConnected is not checked.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager MultanCm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = MultanCm != null ? MultanCm.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        MultanMap = googleMap;

        // Without fine or coarse location permission the method returns before the my-location
        // layer and the tap listener are set, so taps then do nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        MultanMap.setMyLocationEnabled(true);
        MultanMap.getUiSettings().setZoomControlsEnabled(true);
        MultanMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);


        moveMapToMyLocation();
        MultanMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                // Order matters: the map is cleared, the Your Location marker is redrawn, and the
                // address is looked up synchronously. Only then are the texts set and the panel
                // shown. The locate marker is added last so the clearing above does not remove it.
                MultanMap.clear();
                moveMapToSpecificLocation(latLng);
                getAddress(latLng.latitude, latLng.longitude);
                // getAddress already set these texts on success; repeating them here means a
                // failed lookup shows the previous place again.
                MultantvAddress.setText(MultanLocationName + "," + MultanCountryName);
                redtext.setText(MultanLocationName + "," + MultanCountryName);
                circlely.setVisibility(View.VISIBLE);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.locate));
                MultanMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                MultanMap.addMarker(markerOptions);
            }
        });
    }

    /**
     * Asks the Geocoder for at most one result; this call blocks until it answers. The text is the
     * first address line plus the sub-admin area on a new line, and the country is kept
     * separately. With no result, or when the lookup fails with an IOException, a toast appears
     * and the fields keep their old values.
     */
    public void getAddress(double lat, double lng) {
        try {
            String finalAddress = "";
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                for (int i = 0; i < 1; i++)
                    finalAddress = (address.getAddressLine(i) + "\n" + address.getSubAdminArea());
                Log.v("IGA", "Address" + finalAddress);
                MultanLocationName = finalAddress;
                MultanCountryName = address.getCountryName();
                MultantvAddress.setText(MultanLocationName + "," + MultanCountryName);
                redtext.setText(MultanLocationName + "," + MultanCountryName);
            } else {
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    private void takeScreenshot() {
        // The snapshot arrives later on this callback, so the file write and the sharing happen
        // there, not in takeScreenshot itself.
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;

            @SuppressLint("WrongConstant")
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                // The name is the current time as yyyyMMdd_HHmmss plus .jpg. Two snapshots taken
                // in the same second get the same name, and the second replaces the first.
                String uniqueId = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                try {
                    OutputStream out = openFileOutput(uniqueId, Context.MODE_MULTI_PROCESS);
                    // Written as JPEG at quality 90 into the app's private files directory.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Called with the same name even when the write threw.
                saveImage(uniqueId);
                }
        };
        MultanMap.snapshot(callback);
    }

    public void saveImage(String uniqueId) {
        // getFileStreamPath resolves the name to the file openFileOutput wrote in the private
        // files directory. getImage reads the file field set here, so it must run after this line.
        file = getFileStreamPath(uniqueId);
        if (!uniqueId.equals("")) {
            ContentValues image = new ContentValues(2);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            getImage();
        }  else {
            System.out.println("ERROR");
        }
    }
    /**
     * Decodes the private JPEG back to a bitmap and inserts it into the shared image store with
     * the title "title". It then shares the returned content URI, together with the address text,
     * through a chooser.
     */
    public void getImage() {
        myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        String savedPath = MediaStore.Images.Media.insertImage(getContentResolver(), myBitmap, "title", null);

        Uri imageUri = Uri.parse(savedPath);
        dialog_screenShorts.dismiss();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, MultantvAddress.getText().toString());
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
