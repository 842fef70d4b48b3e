// Stand-in for the OneSignal push SDK: no push service can be reached here, so it keeps what it
// is given and logs it.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    private static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        logLevel = logCatLevel;
        visualLevel = visualLogLevel;
        log("log level " + logCatLevel + ", visual level " + visualLogLevel);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        log("initialised for " + appContext.getPackageName());
    }

    public static void setAppId(String id) {
        appId = id;
        log("app id " + id + (appContext == null ? " (initWithContext not called yet)" : ""));
    }

    private static void log(String msg) {
        if (logLevel.compareTo(LOG_LEVEL.INFO) >= 0) Log.i(TAG, msg);
    }
}
