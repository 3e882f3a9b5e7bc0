/*
 * Generic base activity that ties a view model base class to a shared toolbar setup. Subclasses
 * call setUpSupportActionBar once their layout is set, passing one of three indicator constants.
 * The shorter overloads pass null title and toolbar into the three-argument form, which installs
 * the given or layout toolbar and then shapes the home button.
 */
package com.zallador.a3pos.base;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zallador.a3pos.R;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.base.ViewModelBaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ViewModelCoreActivity<T extends IView, VM extends AbstractViewModel<T>> extends ViewModelBaseActivity<T, VM> implements IView {

    /**
     * Source-only IntDef lets lint flag an int that is not one of the three constants; nothing
     * checks it at run time.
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
        // findViewById searches the current content view, so without a layout holding
        // R.id.toolbar, null is handed to setSupportActionBar when no toolbar is passed.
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

        // An int outside the three constants matches no case and leaves the home button flags
        // untouched, while the title and logo settings above still apply.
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
