// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: "fetches" the values of the local
// template remote_config_template.json (beside this class) instead of a server.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fetches by reading the class-path resource remote_config_template.json instead of calling a
 * server, and keeps each top-level value as a string. A missing or unparsable file makes the
 * fetchAndActivate task fail. The task result is true only when the new values differ from the
 * active ones.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAt;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    // Throws IllegalStateException (from FirebaseApp) when the default app is not initialised.
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    // The template is read again only when the minimum fetch interval has passed. The task
    // completes on the main thread with true when the activated values changed.
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Map<String, String> values;
        Exception error = null;
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (fetched == null || now - fetchedAt >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
                try {
                    fetched = readTemplate();
                    fetchedAt = now;
                } catch (Exception e) {
                    error = e;
                }
            }
            values = fetched;
        }
        Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                source.setException(failure);
                return;
            }
            boolean changed = !values.equals(active);
            active = values;
            source.setResult(changed);
        });
        return source.getTask();
    }

    // A key missing from the active values reads as "".
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    private static Map<String, String> readTemplate() throws Exception {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote_config_template.json")) {
            if (in == null) throw new IOException("remote_config_template.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            return values;
        }
    }
}
