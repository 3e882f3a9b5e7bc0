/*
 * Re-runs an hourly app-update check from an activity. When the stored newer version is above the
 * built-in one and its APK exists, it records the time and starts a one-hour RxJava timer that
 * publishes an UpdateAppEvent on RxBus channel 3. It also subscribes the activity to that channel,
 * so the event calls onCreate again. createPermissions requests the install-packages permission.
 */
package com.zallador.a3pos.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zallador.a3pos.events.UpdateAppEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ActivityUtils {
    /**
     * Time of the last scheduled check, shared by every activity. Null means none yet and is
     * treated as the epoch, so the first call always passes the one-hour gate.
     */
    private static Date last;

    public static void onCreate(Activity activity) {
        /* -- APP UPDATE FEATURE BEGIN --*/
        SPManager spManager = new SPManager(activity);
        if (UpdateAppUtils.isNewerVersionThanActual(spManager.getNewVersion()) &&
                UpdateAppUtils.existsApk(activity, spManager.getNewVersion()) &&
                !spManager.getNewVersion().equals("1.6.412")) {
            Date temp = ActivityUtils.last;
            if (temp == null) {
                temp = new Date(0);
            }
            Calendar c = Calendar.getInstance();
            c.setTime(temp);
            c.add(Calendar.HOUR, 1);
            // True only if last plus one hour is already past; e.g. a last check at 10:00 lets a
            // call at 11:01 through but blocks one at 10:30.
            boolean enoughTimeWentSinceLastClick = c.getTime().before(new Date());

            if (enoughTimeWentSinceLastClick) {
                ActivityUtils.last = new Date();
                Observable.timer(1, TimeUnit.HOURS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(timer -> RxBus.publish(3, new UpdateAppEvent()));

                RxBus.subscribe(3, activity, o -> {
                    if (o instanceof UpdateAppEvent) {
                        ActivityUtils.onCreate(activity);
                    }
                });
            }
        }
        /* -- APP UPDATE FEATURE END --*/
    }

    public static void createPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INSTALL_PACKAGES)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INSTALL_PACKAGES)) {
                // No explanation needed, we can request the permission.
                activity.requestPermissions(new String[]{Manifest.permission.INSTALL_PACKAGES}, 1234);
            }
        }
    }
}
