/*
 * Gathers the string keys and fixed values that the ad code uses to read its settings, plus one
 * shared mutable flag. BannerAdActivity passes KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID to
 * PrefsManager.getString, so these keys name stored preference entries. The constants hold no
 * values of their own beyond the key text, so renaming a key's text orphans whatever was stored
 * under the old text.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

public class AppConfig {
    public static final String KEY_PARAMS_PRIVACY_POLICY_URL = "key_params_privacy_policy_url";
    /**
     * Keys for native ad placements.
     */
    public static final String KEY_PARAMS_NATIVE_EXIT = "key_params_native_exit";
    public static final String KEY_PARAMS_NATIVE_WORLD_TOUR_MAP = "key_params_native_world_tour_map";
    public static final String KEY_PARAMS_MORE_APPS = "key_params_more_apps";
    /**
     * Keys for per-screen interstitial placements.
     */
    public static final String KEY_PARAMS_INTERSTITIAL_MY_LOCATION = "key_params_interstitial_my_location";
    public static final String KEY_PARAMS_INTERSTITIAL_OFFLINE_MAP = "key_params_interstitial_offline_map";
    public static final String KEY_PARAMS_INTERSTITIAL_WORLD_TOUR_MAP = "key_params_interstitial_world_tour_map";
    public static final String KEY_PARAMS_INTERSTITIAL_ROUTE_FINDER = "key_params_interstitial_route_finder";
    public static final String KEY_PARAMS_INTERSTITIAL_ISD_CODE = "key_params_interstitial_isd_code";
    public static final String KEY_PARAMS_INTERSTITIAL_ADDRESS_FINDER = "key_params_interstitial_address_finder";
    /**
     * Keys for per-screen banner placements.
     */
    public static final String KEY_PARAMS_BANNER_ISD_CODE = "key_params_banner_isd_code";
    public static final String KEY_PARAMS_BANNER_SAVE_ROUTE = "key_params_banner_save_route";
    public static final String KEY_PARAMS_BANNER_WORLD_PLACES = "key_params_banner_world_places";
    public static final String KEY_PARAMS_BANNER_ROUTE_FINDER = "key_params_banner_route_finder";
    /**
     * Global switches for banner and interstitial ads.
     */
    public static final String KEY_PARAMS_ADMOB_BANNER_ENABLED = "key_params_admob_banner_enabled";
    public static final String KEY_PARAMS_ADMOB_INTERSTITIAL_ENABLED = "key_params_admob_interstitial_enabled";
    /**
     * Ad unit id keys. The banner id is read with an empty default, and an empty result makes
     * BannerAdActivity hide the banner row.
     */
    public static final String KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID = "key_params_admob_ad_unit_banner_id";
    public static final String KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_ID = "key_params_admob_ad_unit_native_id";
    public static final String KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_EXIT_ID = "key_params_admob_ad_unit_native_exit_id";
    public static final String KEY_PARAMS_ADMOB_AD_UNIT_INTERSTITIAL_ID = "key_params_admob_ad_unit_interstitial_id";
    public static final String KEY_PARAMS_ADMOB_AD_UNIT_INTERSTITIAL_LOADING_ID = "key_params_admob_ad_unit_interstitial_loading_id";
    /**
     * These two are string values, not numbers, so any comparison against them must use string
     * equality.
     */
    public static final String AD_UNIT_MAX = "2";
    public static final String AD_UNIT_ADMOB = "1";
    /**
     * The stored key text of these four is spelled differently from their constant names, so code
     * reading them must go through the constants or copy the text exactly.
     */
    public static final String KEY_PARAMS_ADMOB_INTERSTITIAL_WONDER_OF_WORLD_ENABLE = "key_paramas_admob_interstitial_wonder_of_world_enable";
    public static final String KEY_PARAMS_ADMOB_INTERSTITIAL_PARKS_ENABLE = "key_paramas_admob_interstitial_parks_enable";
    public static final String KEY_PARAMS_ADMOB_INTERSTITIAL_TOURIST_PLACES_ENABLE = "key_paramas_admob_interstitial_tourist_places_enable";
    public static final String KEY_PARAMS_ADMOB_INTERSTITIAL_MOUNTAINS_ENABLE = "key_paramas_admob_interstitial_mountains_enable";
    public static final String PERMISSION_SCREEN_SHOWN = "permission_screen_shown";
    /**
     * Not final and static, so one process-wide value starts false and any code may change it.
     */
    public static boolean SHOW_AD=false;
}
