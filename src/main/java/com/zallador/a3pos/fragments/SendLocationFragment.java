/*
 * Lets the operator give the device location as GPS coordinates, a postal address or a free-text
 * value, checks the entry and sends it as native commands to the configured fiscal printer over
 * the network or USB. The radio group's listener shows one input panel at a time and starts or
 * cancels GPS acquisition, and each fix the coordinator reports fills the coordinate fields on the
 * main thread. Text validators recolour each field's underline as the user types, and submitting
 * runs the same checks again with toast warnings. On view creation the last stored location is
 * restored and the window's soft-input mode is switched to resize, then put back in onDestroyView.
 */
package com.zallador.a3pos.fragments;

import androidx.fragment.app.Fragment;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.CoroutineUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.a3fiserver.utilities.TextValidator;
import sk.aldatra.kit.provider.location.data.model.Location;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.LocationAcquisitionCoordinator;
import sk.aldatra.utils.OnLocationAcquiredCallback;
import sk.aldatra.utils.UIUtils;


/**
 * Hilt fills spManager and locationAcquisitionCoordinator; spManager is read in onViewCreated and
 * the coordinator in checkForLocationStatus and onDetach.
 */
@AndroidEntryPoint(Fragment.class)
public class SendLocationFragment extends Hilt_SendLocationFragment {
    public static final String TAG = "SendLocationFragment";
    private final sk.aldatra.kit.tool.logging.Log log = Logging.create(TAG);

    /**
     * Request code attached to the location permission prompt raised in onViewCreated.
     */
    private static final int REQUEST_LOCATION = 123;

    /**
     * Optional sign, then 0 to 89 with up to six decimals, or exactly 90 whose decimals are all
     * zeros: "48.148598" and "-90.000000" match, while "90.5", "48." and "48.1234567" (seven
     * decimals) do not.
     */
    private static final String LATITUDE_PATTERN = "^(\\+|-)?(?:90(?:(?:\\.0{1,6})?)|(?:[0-9]|[1-8][0-9])(?:(?:\\.[0-9]{1,6})?))$";
    /**
     * Optional sign, then 0 to 179 with up to six decimals, or exactly 180 with only zero
     * decimals: "17.107748" and "+179.999999" match, "180.1" and "05" do not.
     */
    private static final String LONGITUDE_PATTERN = "^(\\+|-)?(?:180(?:(?:\\.0{1,6})?)|(?:[0-9]|[1-9][0-9]|1[0-7][0-9])(?:(?:\\.[0-9]{1,6})?))$";
    private LocationManager locationManager;
    /**
     * Points at the animation currently set as gpsImageView's background; it is fetched again
     * whenever that background is reset, because the old reference no longer belongs to the view.
     */
    private AnimationDrawable gpsAcquireAnimation;
    /**
     * Shared by both send paths: assigned in a BNPIServiceEvents onStart and dismissed in the
     * matching onFinish.
     */
    DialogFragment progressDialog;
    private ImageView gpsImageView;

    private RadioGroup radioGroupLocationType;
    private RadioButton radioButtonGps;

    private LinearLayout layoutGps;
    private EditText editGpsX;
    private EditText editGpsY;

    private LinearLayout layoutAddress;
    private EditText editStreet;
    private EditText editProprRegNr;
    private EditText editBuildingNr;
    private EditText editCity;
    private EditText editZip;

    private LinearLayout layoutOther;
    private EditText editOther;

    /**
     * Normal text colour of the coordinate fields; gray text marks restored values, and both the
     * beforeTextChanged watchers and each new fix switch back to this colour.
     */
    private int originalColor;
    /**
     * Used as the value to restore if no activity was present when the view was created.
     */
    private int activitySoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    @Inject
    SPManager spManager;

    public static SendLocationFragment newInstance() {
        return new SendLocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_location, container, false);
    }

    /**
     * The radio listener is set before the restored location toggles a button, so the toggle shows
     * the matching panel and, for GPS, starts acquisition through onCheckedChanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        // Radio Group Buttons
        radioGroupLocationType = view.findViewById(R.id.radioGroupLocationType);
        radioGroupLocationType.setOnCheckedChangeListener(this::onCheckedChanged);

        gpsImageView = view.findViewById(R.id.gpsImageView);
        // The background must be the animation resource before the cast below, which expects an
        // AnimationDrawable.
        gpsImageView.setBackgroundResource(R.drawable.gps_acquire_animation);

        gpsAcquireAnimation = (AnimationDrawable) gpsImageView.getBackground();

        radioButtonGps = view.findViewById(R.id.radioGps);
        RadioButton radioButtonAddress = view.findViewById(R.id.radioAddress);
        RadioButton radioButtonOther = view.findViewById(R.id.radioOther);

        //region GPS
        layoutGps = view.findViewById(R.id.lilEnterGps);
        editGpsX = view.findViewById(R.id.editGpsX);
        // Fields start with a red underline until their first valid input.
        setValidNonValidUnderline(editGpsX, false);
        // validate passes false so typing only recolours the underline and never raises a toast.
        editGpsX.addTextChangedListener(new TextValidator(editGpsX) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editGpsX, isGpsCoordinateValid(true, false));
            }
        });
        // Before the first edit of a gray, restored value the text returns to its normal colour,
        // so edited text no longer looks remembered.
        editGpsX.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (editGpsX.getCurrentTextColor() != originalColor) {
                    editGpsX.setTextColor(originalColor);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Selecting everything on focus lets a tap replace the whole coordinate.
        editGpsX.setSelectAllOnFocus(true);
        editGpsY = view.findViewById(R.id.editGpsY);
        // Captured before the restore below paints the fields gray; the X watcher reads this field
        // only when text changes, by which point it is set.
        originalColor = editGpsY.getCurrentTextColor();
        setValidNonValidUnderline(editGpsY, false);
        editGpsY.addTextChangedListener(new TextValidator(editGpsY) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editGpsY, isGpsCoordinateValid(false, false));
            }
        });
        editGpsY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (editGpsY.getCurrentTextColor() != originalColor) {
                    editGpsY.setTextColor(originalColor);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editGpsY.setSelectAllOnFocus(true);
        //endregion

        //region Address
        layoutAddress = view.findViewById(R.id.lilEnterAddress);

        editStreet = view.findViewById(R.id.editStreet);
        setValidNonValidUnderline(editStreet, false);
        editStreet.addTextChangedListener(new TextValidator(editStreet) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editStreet, isStreetValid(false));
            }
        });
        //  Non-necessary Editors
        editProprRegNr = view.findViewById(R.id.editPropertyRegistrationNumber);
        editBuildingNr = view.findViewById(R.id.editBuildingNrText);

        editCity = view.findViewById(R.id.editCity);
        setValidNonValidUnderline(editCity, false);
        editCity.addTextChangedListener(new TextValidator(editCity) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editCity, isCityValid(false));
            }
        });

        // No initial red underline here because an empty postal code counts as valid.
        editZip = view.findViewById(R.id.editZip);
        editZip.addTextChangedListener(new TextValidator(editZip) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editZip, isZipValid(false));
            }
        });
        //endregion

        //region Car plate
        layoutOther = view.findViewById(R.id.lilEnterOther);
        editOther = view.findViewById(R.id.editOther);
        setValidNonValidUnderline(editOther, false);
        editOther.addTextChangedListener(new TextValidator(editOther) {
            @Override
            public void validate(TextView textView, String text) {
                setValidNonValidUnderline(editOther, isOtherValid(false));
            }
        });
        //endregion

        Button printLocationButton = view.findViewById(R.id.printLocationB);
        // The print button is only shown when spManager.isSKEnvironment() is true.
        printLocationButton.setVisibility(spManager.isSKEnvironment() ? View.VISIBLE : View.GONE);
        printLocationButton.setOnClickListener(v -> printCurrentLocation(v.getContext()));

        View btnSubmitLocation = view.findViewById(R.id.btnSendLocationTrigger);
        btnSubmitLocation.setOnClickListener(v -> submitLocation(v.getContext()));

        // Any exception in the permission or provider checks is only logged, so restoring the last
        // location below still runs.
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Permission is requested only when both fine and coarse access are denied; either one
            // is enough for checkForLocationStatus.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                }, REQUEST_LOCATION);
            }
            // The permission prompt is asynchronous, so on first launch this call usually returns
            // early at its own permission check; checking the GPS radio later calls it again.
            checkForLocationStatus();

        } catch (Exception e){
            log.send(new Event.Error.Verbose(e));
        }

        // Only the first non-null part is restored, in the order GPS, address, other.
        sk.aldatra.a3fiserver.models.fiscommunication.register_location.Location location = spManager.getLastKnownPosition();
        if (location != null) {
            if (location.getGps() != null) {
                editGpsX.setText(location.getGps().getAxisX().toPlainString());
                // Gray marks a remembered value rather than a freshly acquired one.
                editGpsX.setTextColor(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light));
                editGpsY.setText(location.getGps().getAxisY().toPlainString());
                editGpsY.setTextColor(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light));
                // RadioButton.toggle() checks the button but does not uncheck one that is already
                // checked, so this never clears the selection.
                radioButtonGps.toggle();
            } else if (location.getPhysicalAddress() != null) {
                editStreet.setText(location.getPhysicalAddress().getStreetName());
                String streetNr = "";
                // Values below zero mean no registration number: 1234 fills "1234", -1 leaves the
                // field empty.
                if (location.getPhysicalAddress().getPropertyRegistrationNumber() > -1) {
                    streetNr = streetNr + location.getPhysicalAddress().getPropertyRegistrationNumber();
                }
                editProprRegNr.setText(streetNr);
                editBuildingNr.setText(location.getPhysicalAddress().getBuildingNumber());
                editCity.setText(location.getPhysicalAddress().getMunicipality());
                editZip.setText(location.getPhysicalAddress().getPostalCode());
                radioButtonAddress.toggle();
            } else if (location.getOther() != null) {
                editOther.setText(location.getOther().getValue());
                radioButtonOther.toggle();
            }
        }

        // The current mode is saved before switching to ADJUST_RESIZE, which resizes the window
        // when the keyboard appears; onDestroyView writes the saved value back.
        final Activity activity = getActivity();
        if (activity != null) {
            activitySoftInputMode = activity.getWindow().getAttributes().softInputMode;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(activitySoftInputMode);
        }
    }

    @Inject
    LocationAcquisitionCoordinator locationAcquisitionCoordinator;

    @Override
    public void onDetach() {
        // The coordinator was handed onLocationAcquiredCallback, which reaches into this
        // fragment's views; clear() is called as the fragment leaves its activity.
        locationAcquisitionCoordinator.clear();
        super.onDetach();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.drawer_send_location);
        }
    }

    /**
     * Returns without action when there is no context, no LocationManager, or neither location
     * permission; MissingPermission is suppressed because that check comes first.
     */
    @SuppressLint({"SetTextI18n", "MissingPermission"})
    private void checkForLocationStatus() {
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (locationManager != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // With the GPS provider off, only the "off" icon is shown and no acquisition
                    // starts.
                    gpsImageView.setBackgroundResource(R.drawable.ic_gps_off);
                } else {
                    // The animation drawable is set again before starting, since an earlier fix
                    // replaced it with the "fixed" icon; the callback's onStart fetches and starts
                    // it.
                    gpsImageView.setBackgroundResource(R.drawable.gps_acquire_animation);
                    locationAcquisitionCoordinator.start(onLocationAcquiredCallback);
                }
            }
        } catch (Exception e){
            log.send(new Event.Error.Verbose(e));
        }
    }

    private void cancelLocationCheck() {
        locationAcquisitionCoordinator.cancel();
    }

    /**
     * With no radio checked, getCheckedRadioButtonId() returns -1 and nothing is sent. The &&
     * chains stop at the first failing check, so only one toast appears: an empty street and city
     * show just the street warning.
     */
    private void submitLocation(final Context context) {
        // Check which resource is currently enabled/chosen and does we have right params
        int checkedId = radioGroupLocationType.getCheckedRadioButtonId();
        if (checkedId == R.id.radioGps) {
            // X is checked against the longitude pattern and Y against the latitude pattern.
            if (isGpsCoordinateValid(true, true) && isGpsCoordinateValid(false, true)) {
                // Send location
                String axisX = editGpsX.getText().toString().trim();
                String axisY = editGpsY.getText().toString().trim();
                String[] commandList = NativeTicketsCreator.createGpsLocationCommands(axisX, axisY);
                sendLocationData(context, commandList);
            }
        } else if (checkedId == R.id.radioAddress) {
            // An empty postal code passes isZipValid, so the address is sent with an empty zip.
            if (isStreetValid(true) && isCityValid(true) && isZipValid(true)) {
                // Send location
                String street = editStreet.getText().toString().trim();
                String propRegNum = editProprRegNr.getText().toString().trim();
                String zip = editZip.getText().toString().trim();
                String city = editCity.getText().toString().trim();
                // Registration and building numbers are passed as typed, possibly as empty
                // strings.
                String buildingNum = editBuildingNr.getText().toString().trim();
                String[] commandList = NativeTicketsCreator.createAddressLocationCommands(street, propRegNum, zip, city, buildingNum);
                sendLocationData(context, commandList);
            }
        } else if (checkedId == R.id.radioOther) {
            if (isOtherValid(true)) {

                String other = editOther.getText().toString().trim();
                // Send location
                String[] commandList = NativeTicketsCreator.createCarPlateLocationCommands(other);
                sendLocationData(context, commandList);

            }
        }
    }

    /**
     * Wraps executeData with a progress dialog and a result toast chosen by whether
     * result.Exception is set; the toast is skipped when the fragment no longer has a context.
     */
    private void sendLocationData(final Context context, final String[] commands) {
        executeData(context, commands, new BNPIServiceEvents() {
            @Override
            public void onStart() {
                progressDialog = Utils.showProgressDialog(((AppCompatActivity) getActivity()), R.string.location_fragment__settting_location_in_progress);
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                log.send(new Event.Info.Verbose("Settings location finished. Result = "+result.Result));

                progressDialog.dismiss();

                // The update date is stored whether the operation succeeded or failed.
                spManager.setLastLocationUpdateDate(new Date());
                if (getContext() != null) {
                    if(result.Exception != null) {
                        UIUtils.sendToast(getContext(), R.string.location_fragment__setup_location_fail, Toast.LENGTH_LONG);
                    }
                    else {
                        UIUtils.sendToast(getContext(), R.string.location_fragment__setup_location_success, Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * Prints the device's current location; only the progress dialog is shown, with no result
     * toast.
     */
    private void printCurrentLocation(final Context context) {
        executeData(context, NativeTicketsCreator.createPrintCurrentLocationCommands(), new BNPIServiceEvents() {
            @Override
            public void onStart() {
                progressDialog = Utils.showProgressDialog(((AppCompatActivity) getActivity()), R.string.fiscal_printing_location);
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Chooses the transport from the stored configuration: a FiskalPro setup that passes its
     * validity check gets commands over its IPv4 address, a USB setup goes through the USB client.
     * For any other configuration, or an invalid FiskalPro, nothing is sent and events never fire,
     * so no progress dialog appears.
     */
    private void executeData(final Context context, final String[] commands, final BNPIServiceEvents events) {
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalPro = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (!fiskalPro.isNotValid()) {
                NativeAsyncTask.sendNativeCommands(fiskalPro.getIpv4address(), commands, events);
            }
        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(context, commands, events);
        }
    }

    /**
     * Checks the raw, untrimmed text of the X field against LONGITUDE_PATTERN or the Y field
     * against LATITUDE_PATTERN; "17.107748" passes as X, while "95.0" fails as Y and, with
     * isShowSnack set, shows a toast.
     */
    private boolean isGpsCoordinateValid(boolean isAxisX, boolean isShowSnack) {

        boolean isItGood = false;

        //region X
        if (isAxisX) {
            String gpsX_string = editGpsX.getText().toString();
            if (gpsX_string.matches(LONGITUDE_PATTERN)) {
                isItGood = true;
            }
        }
        //endregion
        //region Y
        else {
            String gpsY_string = editGpsY.getText().toString();
            if (gpsY_string.matches(LATITUDE_PATTERN)){
                isItGood = true;
            }
        }
        //endregion

        if (isShowSnack && !isItGood) {
            displayValidationWarning(getString(R.string.send_location_star_waring));
        }
        return isItGood;
    }

    /**
     * A street is valid when it is not blank; whitespace only counts as blank.
     */
    private boolean isStreetValid(boolean isShowSnack) {
        if (StringTools.isNullOrWhiteSpace(editStreet.getText().toString())) {
            if (isShowSnack) {
                displayValidationWarning(getString(R.string.send_location_star_waring));
            }
            return false;
        }
        return true;
    }

    /**
     * A city is valid when it is not blank; whitespace only counts as blank.
     */
    private boolean isCityValid(boolean isShowSnack) {

        if (StringTools.isNullOrWhiteSpace(editCity.getText().toString())) {
            if (isShowSnack) {
                displayValidationWarning(getString(R.string.send_location_star_waring));
            }
            return false;
        }
        return true;
    }

    /**
     * Blank is accepted; otherwise exactly five digits are required: "82108" passes, "8210" and
     * "821 08" fail and may show the zip-format toast.
     */
    private boolean isZipValid(boolean isShowSnack) {
        if (StringTools.isNullOrWhiteSpace(editZip.getText().toString())){
            return true;
        }
        if (editZip.getText().toString().matches("[0-9]+") && editZip.getText().toString().length() == 5) {
            return true;
        }
        if (isShowSnack) {
            displayValidationWarning(getString(R.string.enter_correct_zip_code_format));
        }
        return false;
    }

    /**
     * The free-text value is valid when it is not blank.
     */
    private boolean isOtherValid(boolean isShowSnack) {

        if (StringTools.isNullOrWhiteSpace(editOther.getText().toString())) {
            if (isShowSnack) {
                displayValidationWarning(getString(R.string.send_location_star_waring));
            }
            return false;
        }
        return true;
    }

    /**
     * mutate() gives this field's background its own drawable state, so the colour filter does not
     * spread to other views using the same resource; blue means valid, red invalid.
     */
    private void setValidNonValidUnderline(EditText editText, boolean isItValid) {
        if (isItValid) {
            editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.a3pos_blue_light), PorterDuff.Mode.SRC_ATOP);
        }
        else {
            editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.a3pos_red), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; nothing is shown once
     * the fragment has no activity.
     */
    private void displayValidationWarning(final String message) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Receives acquisition events from the coordinator; view changes are posted through
     * CoroutineUtils.launchMain, while timing and logging run directly in the callback.
     */
    private final OnLocationAcquiredCallback onLocationAcquiredCallback = new OnLocationAcquiredCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onStart() {
            log.send(new Event.Info.Verbose("Location check started."));

            CoroutineUtils.launchMain(() -> {
                if(gpsImageView != null) {
                    gpsImageView.setBackgroundResource(R.drawable.gps_acquire_animation);
                    // setBackgroundResource replaces the drawable, so the new animation must be
                    // fetched before start().
                    gpsAcquireAnimation = (AnimationDrawable) gpsImageView.getBackground();
                }

                if (gpsAcquireAnimation != null) {
                    gpsAcquireAnimation.start();
                }
            });

            // Start time for the duration logged in onFinished.
            locationCheckTimeMillis = System.currentTimeMillis();
        }

        long locationCheckTimeMillis;

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinished(@NonNull Location.Gps gpsLocation) {
            // A fix that arrives while the fragment is not visible is dropped.
            if(!isVisible()) {
                return;
            }

            CoroutineUtils.launchMain(() -> {
                Context context = getContext();
                // The accuracy toast is only shown when the GPS option is checked, but the fields
                // below are filled either way.
                if (context != null && radioButtonGps != null && radioButtonGps.isChecked()) {
                    String warningMessage = context.getString(R.string.send_location_acquired_gps) + " "
                            + gpsLocation.getAccuracy() + " m";
                    displayValidationWarning(warningMessage);
                }
                if(editGpsX != null) {
                    editGpsX.setTextColor(originalColor);
                    // Locale.US keeps a dot as the decimal separator and "%.6f" keeps six
                    // decimals, so the text matches the validation patterns: a longitude of
                    // 17.1077484 becomes "17.107748".
                    editGpsX.setText(String.format(Locale.US, "%.6f", gpsLocation.getLongitude()));
                }
                if(editGpsY != null) {
                    editGpsY.setTextColor(originalColor);
                    editGpsY.setText(String.format(Locale.US, "%.6f", gpsLocation.getLatitude()));
                }
                if(gpsAcquireAnimation != null) {
                    gpsAcquireAnimation.stop();
                }
                if(gpsImageView != null) {
                    gpsImageView.setBackgroundResource(R.drawable.ic_gps_fixed);
                }
            });

            // Integer division drops the remainder: a check that began 12,500 ms earlier logs 12
            // s.
            long timeSinceLastCheck = (System.currentTimeMillis() - locationCheckTimeMillis) / 1000; // in seconds
            log.send(new Event.Info.Verbose("Location check finished. Time since last check: " + timeSinceLastCheck
                    + " s. Accuracy: " + gpsLocation.getAccuracy() + " m, longitude: " + gpsLocation.getLongitude()
                    + ", latitude: " + gpsLocation.getLatitude()));
        }
    };


    // region Radio Handler

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows the panel for the chosen option; GPS starts a new acquisition, while address and
        // other cancel any running one.
        if (checkedId == R.id.radioGps) {
            layoutGps.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
            layoutOther.setVisibility(View.GONE);
            checkForLocationStatus();
        } else if (checkedId == R.id.radioAddress) {
            layoutGps.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            layoutOther.setVisibility(View.GONE);
            cancelLocationCheck();
        } else if (checkedId == R.id.radioOther) {
            layoutGps.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.GONE);
            layoutOther.setVisibility(View.VISIBLE);
            cancelLocationCheck();
        }
    }

    // endregion

}
