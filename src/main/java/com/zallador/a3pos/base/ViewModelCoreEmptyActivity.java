/*
 * Non-generic base activity for screens with a view model but no typed view, carrying the same
 * toolbar helper as ViewModelCoreActivity plus a configuration override. Subclasses call
 * setUpSupportActionBar after their layout is set; the short overloads pass a null title and
 * toolbar into the full form, which picks the layout toolbar when none is given.
 */
package com.zallador.a3pos.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zallador.a3pos.R;

import eu.inloop.viewmodel.base.ViewModelBaseEmptyActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewModelCoreEmptyActivity extends ViewModelBaseEmptyActivity {
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below, setTo copies every field of the override into the Configuration
        // object that getResources returns.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setTo(overrideConfiguration);
        }
        // Runs on every version and passes the resources' configuration rather than the argument,
        // so above API 25 the argument itself is not forwarded to super.
        super.applyOverrideConfiguration(getResources().getConfiguration());
    }

    /**
     * Source-only IntDef lets lint reject ints other than the three constants below; nothing
     * enforces it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ACTION_BAR_INDICATOR_NONE,
            ACTION_BAR_INDICATOR_BACK,
            ACTION_BAR_INDICATOR_CLOSE,
    })
    private @interface ActionBarIndicatorTypes {}

    protected static final int ACTION_BAR_INDICATOR_NONE = 0;
    protected static final int ACTION_BAR_INDICATOR_BACK = 1;
    protected static final int ACTION_BAR_INDICATOR_CLOSE = 2;

    protected Context context = this;

    public ActionBar setUpSupportActionBar(@ActionBarIndicatorTypes int indicatorType) {
        return setUpSupportActionBar(indicatorType, null, null);
    }

    public ActionBar setUpSupportActionBar(@ActionBarIndicatorTypes int indicatorType, CharSequence title) {
        return setUpSupportActionBar(indicatorType, title, null);
    }

    public ActionBar setUpSupportActionBar(@ActionBarIndicatorTypes int indicatorType, CharSequence title, Toolbar toolbar) {
        // Falls back to the layout's R.id.toolbar, so this must run after the content view is set
        // or null reaches setSupportActionBar.
        setSupportActionBar(toolbar == null ? (Toolbar) findViewById(R.id.toolbar) : toolbar);

        ActionBar actionBar = getSupportActionBar();
        //If actionBar is null => means everything has gone wrong...
        if (actionBar == null)
            return null;

        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (title != null)
            actionBar.setTitle(title);

        // Values other than the three constants skip every case, so the home button flags keep
        // their earlier state.
        switch (indicatorType) {
            case ACTION_BAR_INDICATOR_BACK:
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                break;
            case ACTION_BAR_INDICATOR_CLOSE:
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
                break;
            case ACTION_BAR_INDICATOR_NONE:
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                break;
        }
        return actionBar;
    }
}
