/*
 * Mutable holder for one saved route: an integer id, start and end coordinates kept as strings,
 * and a date string, each with a plain getter and setter.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

public class SavedRoutesItems {

    private int id;
    /**
     * Coordinates are stored exactly as given, with no parsing or range checks.
     */
    private String lat_s;
    private String lng_s;
    private String lat_e;
    private String lng_e;
    private String str_date;

    /**
     * Arguments follow field order: id, lat_s, lng_s, lat_e, lng_e, str_date. Five of them are
     * Strings, so a swapped pair is not caught at compile time.
     */
    public SavedRoutesItems(int id, String lat_s, String lng_s, String lat_e, String lng_e, String str_date) {
        this.id = id;
        this.lat_s = lat_s;
        this.lng_s = lng_s;
        this.lat_e = lat_e;
        this.lng_e = lng_e;
        this.str_date = str_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLat_s() {
        return lat_s;
    }

    public void setLat_s(String lat_s) {
        this.lat_s = lat_s;
    }

    public String getLng_s() {
        return lng_s;
    }

    public void setLng_s(String lng_s) {
        this.lng_s = lng_s;
    }

    public String getLat_e() {
        return lat_e;
    }

    public void setLat_e(String lat_e) {
        this.lat_e = lat_e;
    }

    public String getLng_e() {
        return lng_e;
    }

    public void setLng_e(String lng_e) {
        this.lng_e = lng_e;
    }

    public String getStr_date() {
        return str_date;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }
}
