package net.wequick.small;

import android.content.Context;
import android.content.res.AssetManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Stand-in for Small's bundle: one part of the app, named in the bundle list by its route, its
 * package, its version and the activity that the route opens. Its resources come from
 * bundles/&lt;package&gt;.apk on the class path, or from its patch file once one is upgraded.
 */
public class Bundle {
    private final String uri;
    private final String packageName;
    private final String activity;
    private final int versionCode;
    private final File patchFile;

    Bundle(Context context, JSONObject entry) {
        uri = entry.optString("uri");
        packageName = entry.optString("pkg");
        String name = entry.optString("activity", null);
        activity = name == null ? null : packageName + "." + name;
        versionCode = entry.optInt("version", 1);
        File dir = new File(context.getFilesDir(), "small_patch");
        dir.mkdirs();
        patchFile = new File(dir, packageName + ".apk");
    }

    String getUri() {
        return uri;
    }

    String getActivity() {
        return activity;
    }

    public String getPackageName() {
        return packageName;
    }

    int getVersionCode() {
        return versionCode;
    }

    /** Where a downloaded update of this bundle is to be written. */
    public File getPatchFile() {
        return patchFile;
    }

    /** Marks the downloaded patch as this bundle's apk from the next start on. */
    public void upgrade() {
        new File(patchFile.getPath() + ".ready").delete();
        patchFile.renameTo(new File(patchFile.getPath() + ".ready"));
    }

    /** Adds the bundle's resources, if it has any, to the application's AssetManager. */
    void load(AssetManager assets) throws IOException {
        File apk = new File(patchFile.getPath() + ".ready");
        if (!apk.exists()) {
            URL url = Bundle.class.getClassLoader().getResource("bundles/" + packageName + ".apk");
            if (url == null) {
                return;
            }
            apk = new File(patchFile.getParentFile(), packageName + ".base.apk");
            InputStream in = url.openStream();
            OutputStream out = new FileOutputStream(apk);
            out.write(Small.read(in));
            out.close();
        }
        try {
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apk.getPath());
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot add " + apk, e);
        }
    }
}
