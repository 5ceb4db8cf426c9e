package net.wequick.small;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plug-in framework net.wequick.small, with only the members that the app calls.
 * The bundle list (assets/bundle.json, or the one stored by updateManifest) maps each route to a
 * part and its activity. At set-up every part's apk (a downloaded patch in its place) is added to
 * the application's AssetManager, as Small did on devices; openUri starts the route's activity
 * with the uri in an extra, and getUri reads it back.
 */
public final class Small {
    private static final String KEY_URI = "small.uri";
    private static final String MANIFEST_FILE = "bundle.json";
    private static final Map<String, Bundle> bundles = new LinkedHashMap<>();
    private static Application application;

    private Small() {
    }

    public static void setUp(Application app) {
        application = app;
        bundles.clear();
        try {
            File stored = new File(app.getFilesDir(), MANIFEST_FILE);
            InputStream in = stored.exists() ? new FileInputStream(stored)
                    : app.getAssets().open(MANIFEST_FILE);
            JSONArray list = new JSONObject(new String(read(in), "UTF-8")).getJSONArray("bundles");
            for (int i = 0; i < list.length(); i++) {
                Bundle bundle = new Bundle(app, list.getJSONObject(i));
                bundles.put(bundle.getUri(), bundle);
                bundle.load(app.getAssets());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bundle list unreadable", e);
        }
    }

    /** Opens a route such as "detail?id=5"; a route that no bundle serves opens nothing. */
    public static boolean openUri(String uriString, Context context) {
        int query = uriString.indexOf('?');
        Bundle bundle = bundles.get(query < 0 ? uriString : uriString.substring(0, query));
        if (bundle == null || bundle.getActivity() == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, bundle.getActivity());
        intent.putExtra(KEY_URI, uriString);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The uri that opened the activity, with its query parameters; null when no route did. */
    public static Uri getUri(Activity activity) {
        String uri = activity.getIntent().getStringExtra(KEY_URI);
        return uri == null ? null : Uri.parse("small://" + uri);
    }

    public static Bundle getBundle(String pkg) {
        for (Bundle bundle : bundles.values()) {
            if (bundle.getPackageName().equals(pkg)) {
                return bundle;
            }
        }
        return null;
    }

    /** Package name to version of every bundle, as the upgrade check sends them. */
    public static Map<String, Integer> getBundleVersions() {
        Map<String, Integer> versions = new HashMap<>();
        for (Bundle bundle : bundles.values()) {
            versions.put(bundle.getPackageName(), bundle.getVersionCode());
        }
        return versions;
    }

    /** Stores a new bundle list; it takes effect at the next set-up, or at once when forced. */
    public static boolean updateManifest(JSONObject manifest, boolean force) {
        try {
            manifest.getJSONArray("bundles");
            OutputStream out = new FileOutputStream(new File(application.getFilesDir(), MANIFEST_FILE));
            out.write(manifest.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException | JSONException e) {
            return false;
        }
        if (force) {
            setUp(application);
        }
        return true;
    }

    static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
