/*
 * Stores a downloaded APK under the public Downloads folder with a version-based file name, and
 * checks for and deletes it. It also compares a version string against the built-in one by its
 * three numeric parts.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.os.Environment;

import com.peldeto.a3softlogger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdateAppUtils {
    private static final String NEW_APK_FILE_PATH = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/";

    public static boolean saveNewApk(Context context, byte[] data, String versionName){
        File dir = new File(NEW_APK_FILE_PATH);
        dir.mkdirs();
        File newApkFile = new File(dir, getFileName(versionName));

        // On a write error the partial file is deleted and false is returned. The new version is
        // stored in SPManager only after a complete write.
        try (FileOutputStream fos = new FileOutputStream(newApkFile)) {
            fos.write(data);
        } catch (IOException e) {
            Logger.e(e);
            newApkFile.delete();
            return false;
        }
        new SPManager(context).setNewVersion(versionName);
        return true;
    }

    public static boolean existsNewApk(String versionName) {
        return new File(NEW_APK_FILE_PATH + getFileName(versionName)).exists();
    }

    public static boolean existsApk(Context context, String versionName) {
        return new File(NEW_APK_FILE_PATH + getFileName(versionName)).exists();
    }

    public static void deleteNewApk(Context context) {
        SPManager spManager = new SPManager(context);
        File newApkFile = new File(NEW_APK_FILE_PATH + getFileName(spManager.getNewVersion()));
        newApkFile.delete();
    }

    public static String getNewApkFilePath(Context context) {
        SPManager spManager = new SPManager(context);
        return NEW_APK_FILE_PATH + getFileName(spManager.getNewVersion());
    }

    private static String getFileName(String version) {
        // E.g. version 1.7.0 gives fiskalpro-1.7.0-PROD.apk; a null version puts the text null in
        // the name.
        return "fiskalpro-" + version + "-PROD.apk";
    }

    public static boolean isNewerVersionThanActual(String newVersion) {
        if (newVersion == null|| newVersion.isEmpty()) return false;

        String[] actualVersionNumbers = "1.6.412".split("\\.");
        String[] newVersionNumbers = newVersion.split("\\.");

        try {
            int actualNumber1 = Integer.parseInt(actualVersionNumbers[0]);
            int actualNumber2 = Integer.parseInt(actualVersionNumbers[1]);
            int actualNumber3 = Integer.parseInt(actualVersionNumbers[2]);

            int newNumber1 = Integer.parseInt(newVersionNumbers[0]);
            int newNumber2 = Integer.parseInt(newVersionNumbers[1]);
            int newNumber3 = Integer.parseInt(newVersionNumbers[2]);

            return newNumber1 > actualNumber1
                  || (newNumber1 == actualNumber1 && newNumber2 > actualNumber2)
                  || (newNumber1 == actualNumber1 && newNumber2 == actualNumber2 && newNumber3 > actualNumber3);
        }
        catch (Exception e) {
            // Fewer than three parts (an out-of-bounds index) or a non-numeric part lands here and
            // counts as not newer.
            Logger.e(e);
            return false;
        }
    }
}
