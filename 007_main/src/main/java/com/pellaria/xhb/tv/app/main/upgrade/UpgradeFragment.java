/*
 * Dialog that shows a new version's title and description and, on confirm, opens the package
 * installer on the APK that was already downloaded. Its arguments must hold appVersion,
 * upgradeDesc and apkPath before it is created.
 */
package com.pellaria.xhb.tv.app.main.upgrade;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.main.R;

import java.io.File;

/**
 * 全量更新对话框：显示新版本与说明，确认后安装已下载的APK。
 */
public class UpgradeFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_upgrade, container, false);
        ((TextView) root.findViewById(R.id.fragment_upgrade_title)).setText(
                getString(R.string.main_upgrade_title, getArguments().getString("appVersion")));
        ((TextView) root.findViewById(R.id.fragment_upgrade_desc)).setText(
                getArguments().getString("upgradeDesc"));
        View confirm = root.findViewById(R.id.fragment_upgrade_confirm);
        confirm.setOnClickListener(this);
        // Gives confirm the focus so that a key press acts on it without moving first.
        confirm.requestFocus();
        return root;
    }

    @Override
    public void onClick(View view) {
        File apk = new File(getArguments().getString("apkPath"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is shared through a FileProvider whose authority is the package name plus
        // ".upgrade"; without a matching provider, getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".upgrade", apk),
                "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI, and NEW_TASK starts it in a
        // task of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dismiss();
    }
}
