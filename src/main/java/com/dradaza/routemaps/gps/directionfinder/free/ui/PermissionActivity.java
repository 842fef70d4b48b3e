/*
 * A one-button screen: the tap stores "permission_screen_shown" as true, opens MainActivity,
 * finishes this screen and sets the static AppConfig.SHOW_AD flag.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

public class PermissionActivity extends AppCompatActivity  {

    public void gotoNext(){
        PrefsManager.with(this).save("permission_screen_shown",true);
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
        AppConfig.SHOW_AD=true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        findViewById(R.id.btn_permission).setOnClickListener(view -> gotoNext());
    }
}
