package com.zallador.a3pos;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Activation data handed over by the activation process (the vendor's manager app or an earlier
 * installation): a JSON file in the app's files directory. The launcher reads it on start and
 * deletes it once it has been applied.
 */
public class ActivationInfo {

    public static final String FILE_NAME = "activation_info.json";

    private static final Log log = Logging.create("ActivationInfo");

    @SerializedName("pid")
    private String pid;

    @SerializedName("serialNumber")
    private String serialNumber;

    @SerializedName("country")
    private String country;

    @SerializedName("demo")
    private boolean demo;

    @SerializedName("fpMobileActive")
    private boolean fpMobileActive;

    public String getPid() {
        return pid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCountry() {
        return country;
    }

    public boolean isDemo() {
        return demo;
    }

    public boolean isFpMobileActive() {
        return fpMobileActive;
    }

    private static File getFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * The stored activation info, or null when there is none or it cannot be read.
     */
    public static ActivationInfo fromFile(Context context) {
        File file = getFile(context);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ActivationInfo.class);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }

    public static void deleteActivationInfoFile(Context context) {
        File file = getFile(context);
        if (file.exists() && !file.delete()) {
            log.send(new Event.Info.Verbose("Activation info file could not be deleted"));
        }
    }
}
