/*
 * Checks for app upgrades and carries out one of two paths depending on the reply to
 * `checkUpgrade`, which sends `Small.getBundleVersions()` through
 * `HttpMethods.postUpgradeBundles`. When the reply has no APK URL, any stored APK is discarded and
 * a background thread updates the Small manifest, then downloads and applies each bundle patch in
 * turn. When the reply has an APK URL and external storage exists, an APK already finished for
 * that version is offered through `UpgradeFragment`. Otherwise the APK is downloaded again on a
 * background thread. The "xhb_data_upgrade" preferences keep a completion flag and version, and
 * these tie the file on disk to a download that actually finished.
 */
package com.pellaria.xhb.tv.app.main.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.pellaria.xhb.tv.lib.mvp.bean.UpgradeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.UpgradeUpdate;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.wequick.small.Bundle;
import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeManager {

    private AppCompatActivity activity;

    /**
     * 全量更新下载的APK文件。
     */
    private File apkFile;

    /**
     * The context must be an AppCompatActivity, or the cast throws; it is later used for
     * preferences and the fragment manager.
     */
    public UpgradeManager(Context context) {
        this.activity = (AppCompatActivity) context;

        // Without mounted external storage `apkFile` stays null, and `checkUpgrade` then never
        // takes the full-APK path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directory = new File(Environment.getExternalStorageDirectory() + "/xhb");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            apkFile = new File(directory, "xhb.apk");
        } else {
            System.out.println("---->Do not have external storage.");
        }
    }

    /**
     * 实施应用升级。
     *
     * @param upgradeEntity 从服务器端获取到的升级信息。
     */
    private void applyUpgrade(UpgradeEntity upgradeEntity) {
        try {
            // The entity's manifest is turned into JSON text by Gson and parsed into the
            // JSONObject that `Small.updateManifest` takes; if the update is refused, no bundle is
            // touched.
            JSONObject manifest = new JSONObject(new Gson().toJson(upgradeEntity.getManifest()));
            if (!Small.updateManifest(manifest, false)) {
                System.out.println("---->Upgrade failure! Because manifest can not update.");
                return;
            }
            List<UpgradeUpdate> update_list = upgradeEntity.getUpdates();
            for (UpgradeUpdate single : update_list) {
                Bundle bundle = Small.getBundle(single.getPkg());
                // Each patch is written straight into the file the bundle reports as its patch
                // file, and `upgrade` runs only after that download succeeded.
                File patchFile = bundle.getPatchFile();
                if (!downloadFile(single.getUrl(), patchFile)) {
                    System.out.println("---->Upgrade failure! Because patch can not download.");
                    // Stopping here leaves bundles handled earlier in the loop already upgraded.
                    return;
                }
                bundle.upgrade();
            }
            System.out.println("---->Upgrade complete! Please restart app.");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载Bundle补丁文件或Apk文件。
     *
     * @param urlString     下载路径。
     * @param destFilePath  下载文件完整路径。
     */
    private boolean downloadFile(String urlString, File destFilePath) {
        // Returns true only when the whole stream was copied in 1024-byte chunks without an
        // IOException; on failure a partial file may stay at the destination, which is why
        // completion is tracked separately in preferences.
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(destFilePath);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }

                os.flush();
            } finally {
                os.close();
                is.close();
                connection.disconnect();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void markUpgradeComplete(String appVersion) {
        SharedPreferences preferences = activity.getSharedPreferences("xhb_data_upgrade", Context.MODE_PRIVATE);
        // `commit` writes synchronously on the download thread, so the flag is stored before the
        // thread ends.
        preferences.edit().putBoolean("upgradeComplete", true).putString("upgradeVersion", appVersion).commit();
        System.out.println("---->hasCompleted");
    }

    /**
     * The APK file is complete and holds the given version.
     */
    private boolean isUpgradeComplete(String appVersion) {
        // True only if the flag is set and the stored version equals the given one; for example,
        // stored "1.2" against a reply of "1.3" gives false and forces a fresh download.
        SharedPreferences preferences = activity.getSharedPreferences("xhb_data_upgrade", Context.MODE_PRIVATE);
        return preferences.getBoolean("upgradeComplete", false)
                && TextUtils.equals(appVersion, preferences.getString("upgradeVersion", null));
    }

    private void deleteApkFile() {
        // The flag is cleared before the file is removed, and it is cleared even when `apkFile` is
        // null, so a later check cannot pair a stale flag with a new file.
        activity.getSharedPreferences("xhb_data_upgrade", Context.MODE_PRIVATE).edit()
                .putBoolean("upgradeComplete", false).commit();
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();
        }
    }

    /**
     * 检查当前App版本是否需要更新。
     */
    public void checkUpgrade() {
        HttpMethods.getInstance().postUpgradeBundles(Small.getBundleVersions(), new ProgressSubscriber<UpgradeEntity>() {
            @Override
            public void onNext(UpgradeEntity upgradeEntity) {
                onUpgradeEntity(upgradeEntity);
            }

            public void onUpgradeEntity(final UpgradeEntity entity) {
                // A null reply means no upgrade, and any leftover APK is removed.
                if (entity != null) {//判断是否需要更新
                    final String apkUrl = entity.getApkUrl();
                    // An empty APK URL selects the bundle-patch path, which runs off the calling
                    // thread because it downloads.
                    if (TextUtils.isEmpty(apkUrl)) {
                        deleteApkFile();//先删除原有的APK文件，无条件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                applyUpgrade(entity);//应用动态更新
                            }
                        }).start();
                    } else if (apkFile != null) {//全量更新的情况，需要外部存储
                        // The stored APK is offered only when the file exists and preferences
                        // confirm a finished download of exactly this version; the dialog receives
                        // the version, description and file path.
                        if (apkFile.exists() && apkFile.isFile() && isUpgradeComplete(entity.getAppVersion())) {
                            UpgradeFragment fragment = new UpgradeFragment();
                            android.os.Bundle bundle = new android.os.Bundle();
                            bundle.putString("appVersion", entity.getAppVersion());
                            bundle.putString("upgradeDesc", entity.getDescription());
                            bundle.putString("apkPath", apkFile.toString());
                            fragment.setArguments(bundle);
                            fragment.show(activity.getFragmentManager(), "UpgradeFragment");
                        } else {
                            // A missing, outdated or partial APK is discarded and downloaded
                            // again; it is marked complete only if the download returns true.
                            deleteApkFile();//旧版本或未下载完的APK
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (downloadFile(apkUrl, apkFile)) {
                                        markUpgradeComplete(entity.getAppVersion());
                                    }
                                }
                            }).start();
                        }
                    }
                } else {
                    deleteApkFile();//先删除原有的APK文件，无条件
                    System.out.println("---->Do not need upgrade.");
                }
            }
        });
    }

}
