/*
 * Fills the about screen once, in onCreate, from the package manager and the stored settings;
 * nothing is refreshed later.
 */
package com.zallador.a3pos;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.databinding.ActivityAboutBinding;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * The about screen of the drawer: the application version, who made it, and the company and
 * cash register the device is activated for.
 */
public class AboutActivity extends AppCompatActivity {

    private final Log log = Logging.create("AboutActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.drawer_about);

        // The empty default keeps the version line on screen, just without a number, when the
        // package lookup fails.
        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName "2.1" with versionCode 45 gives "2.1 (45)".
            version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, so the screen still opens.
            log.send(new Event.Error.Verbose(e));
        }
        binding.txtVersion.setText(getString(R.string.about_version, version));

        SPManager spManager = new SPManager(this);
        StringBuilder developedBy = new StringBuilder(getString(R.string.about_developed_by));
        // Each extra line is appended only for a non-empty value. TextUtils.isEmpty treats null
        // and "" alike, so a setting that was never stored adds nothing.
        if (!TextUtils.isEmpty(spManager.getSettingsIco())) {
            developedBy.append('\n').append(getString(R.string.about_mandant, spManager.getSettingsIco()));
        }
        if (!TextUtils.isEmpty(spManager.getDeviceId())) {
            developedBy.append('\n').append(getString(R.string.about_client, spManager.getDeviceId()));
        }
        binding.txtDevelopedBy.setText(developedBy.toString());
    }
}
