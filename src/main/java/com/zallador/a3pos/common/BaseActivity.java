/*
 * Activity base that runs the shared ActivityUtils setup each time the screen comes to the
 * foreground and unregisters it from RxBus each time it leaves. Subclasses get this by extending
 * it and calling super in their own onResume and onPause.
 */
package com.zallador.a3pos.common;

import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.utils.ActivityUtils;
import com.zallador.a3pos.utils.RxBus;

/**
 * Base activity for re-usable methods.
 */

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not once at creation, so the setup repeats each time the activity
        // returns after onPause has unregistered it from RxBus.
        ActivityUtils.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Un-register event handler
        RxBus.unregister(this);
    }
}
