/*
 * An AppCompatTextView that adds no behaviour. The two constructors cover creation from code and
 * inflation from XML with attributes.
 */
package com.dradaza.routemaps.gps.directionfinder.free.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The TextView the app's layouts and screens use.
 */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
