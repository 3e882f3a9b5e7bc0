package com.zallador.a3pos.activation.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseEnterNumberViewModel;
import com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView;
import com.zallador.a3pos.base.ViewModelCoreActivity;
import com.zallador.a3pos.utils.Utils;
import com.zallador.numerickeyboard.CustomKeyboard;
import com.zallador.numerickeyboard.interfaces.CustomKeyboardPressedActions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base activity for entering a number, used e.g. by EnterIdentificationNumberActivity
 * <p>
 * Implements handling of (un)-enabling fab button, progress state, numeric keyboard input
 * and OnBackPressed action
 */
public abstract class BaseEnterNumberActivity<T extends IBaseEnterNumberView, VM extends BaseEnterNumberViewModel<T>>
        extends ViewModelCoreActivity<T, VM> implements IBaseEnterNumberView {

    private FloatingActionButton fabEntered;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView txtMessage;
    private EditText editInput;
    private TextInputLayout textInputLayout;
    private CustomKeyboard customKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_enter_number);

        setUpSupportActionBar(ACTION_BAR_INDICATOR_BACK);

        // Back gestures and the toolbar home button both go through onBackButtonPressed, so both
        // get the reverse slide animation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackButtonPressed();
            }
        });

        // Input comes from the on-screen CustomKeyboard, so the system keyboard is hidden.
        Utils.hideSoftKeyboard(this);

        // Unchecked cast: each subclass must implement its own view interface T, because the view
        // model calls it through that type.
        setModelView((T) this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackButtonPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackButtonPressed() {
        // overridePendingTransition must follow finish to replace the default exit animation.
        finish();
        overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
    }

    /**
     * Vrati hodnotu OnClickListener pre stlaceni fabEntered
     *
     * @return fabEntered click listener
     */
    protected abstract View.OnClickListener getFabEnteredClickListener();

    /**
     * Sets up click listener for fabEntered button
     */
    private void setUpFabListener() {
        // The listener comes from the subclass; this runs only after fabEntered has been bound.
        fabEntered.setOnClickListener(getFabEnteredClickListener());
    }

    /**
     * First setup, bind click listeners
     */
    private void setUpKeyboard() {
        customKeyboard.setCustomKeyboardPressedActions(new CustomKeyboardPressedActions() {
            @Override
            public void onNumberKeyPressed(String number) {
                // Digits and deletes go to the view model instead of editing editInput directly.
                getViewModel().keyPressed(number);
            }

            @Override
            public void onDeletePressed() {
                getViewModel().deletePressed();
            }

            @Override
            public void onOwnKeyPressed(View button) {
                // No own keys are handled here
            }
        });
    }

    @Override
    public void setUpInput(String input) {
        editInput.setText(input);
        // Keeps the cursor at the end; input must not be null, because length() is called on it.
        editInput.setSelection(input.length());
    }

    @Override
    public void blockSoftKeyboard() {
        // The touch handler stops a tap on the field from opening the system keyboard.
        editInput.setOnTouchListener(Utils.blockSoftKeyboard());
    }

    @Override
    public void bindViewsAndSetUpListeners() {
        fabEntered = (FloatingActionButton) findViewById(R.id.fabEntered);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        editInput = (EditText) findViewById(R.id.editInput);

        textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        customKeyboard = (CustomKeyboard) findViewById(R.id.customKeyboard);

        // Listeners are set only after every view is bound, because they use fabEntered and
        // customKeyboard.
        setUpFabListener();
        setUpKeyboard();
    }

    /**
     * Enable fabEntered button, set primary color background to allow for user interaction
     */
    @Override
    public void enableFAB() {
        fabEntered.setEnabled(true);
        fabEntered.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.myPrimaryColor)));
    }

    /**
     * Disable fabEntered button, set disabled background
     */
    @Override
    public void disableFAB() {
        fabEntered.setEnabled(false);
        fabEntered.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.a3pos_fab_disabled)));
    }

    /**
     * Disable fab and keyboard, hide icon and show progress bar on top of fab
     */
    @Override
    public void showProgressBar() {
        disableFAB();
        customKeyboard.disableButtons();
        // Resource 0 clears the icon so it does not show under the progress bar.
        fabEntered.setImageResource(0);
        progressBar.setVisibility(View.VISIBLE);
        // One unit above the FAB elevation; otherwise the FAB would be drawn over the progress
        // bar.
        progressBar.setZ(fabEntered.getZ() + 1);
    }

    /**
     * Enable fab and keyboard, show icon and hide progress bar on top of fab
     */
    @Override
    public void hideProgressBar() {
        // Re-enables the FAB whatever its state was before showProgressBar.
        enableFAB();
        customKeyboard.enableButtons();
        fabEntered.setImageResource(R.drawable.next_export);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Show data in views
     *
     * @param title      resource id with value for toolbar title
     * @param msg        resource id with value for message TextView
     * @param inputField resource id with value for hint of the input and its input layout
     */
    @Override
    public void setUpView(int title, int msg, int inputField) {
        toolbar.setTitle(title);
        txtMessage.setText(msg);
        editInput.setHint(inputField);
        // The hint goes on both the field and its layout; the layout needs the resolved string.
        textInputLayout.setHint(getResources().getString(inputField));
    }

    @Override
    public void showToast(final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

}
