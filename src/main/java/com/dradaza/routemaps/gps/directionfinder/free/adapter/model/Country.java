/*
 * Holds one country's flag image and six text facts as public fields, set once by the constructor
 * and read back through plain getters.
 */
package com.dradaza.routemaps.gps.directionfinder.free.adapter.model;

import android.graphics.drawable.Drawable;

public class Country {
    public Drawable flag;
    /**
     * Every text value, including area, is kept as the String it was given, and none is checked
     * for null or empty.
     */
    public String name, isdCode, code, capital, area, continent;

    public Country(Drawable flag, String name, String isdCode, String code, String capital, String area, String continent) {
        this.flag = flag;
        this.name = name;
        this.isdCode = isdCode;
        this.code = code;
        this.capital = capital;
        this.area = area;
        this.continent = continent;
    }

    public String getName() {
        return name;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public String getCode() {
        return code;
    }

    public Drawable getFlagDrawable() {
        return flag;
    }

    public String getCapital() {
        return capital;
    }

    public String getArea() {
        return area;
    }
    public String getContinent() {
        return continent;
    }
}
