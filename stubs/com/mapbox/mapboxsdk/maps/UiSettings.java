// Stand-in for the Mapbox Maps SDK's UiSettings: the compass settings the app changes (kept, no compass drawn).
package com.mapbox.mapboxsdk.maps;

import android.view.Gravity;

public final class UiSettings {
    private boolean compassEnabled = true;
    private int compassGravity = Gravity.TOP | Gravity.END;
    private int[] compassMargins = new int[4];

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassGravity(int gravity) {
        compassGravity = gravity;
    }

    public int getCompassGravity() {
        return compassGravity;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins = new int[]{left, top, right, bottom};
    }

    public int[] getCompassMargins() {
        return compassMargins;
    }
}
