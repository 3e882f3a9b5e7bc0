/*
 * Logs a user in by personal number, entered on an on-screen keypad or read from a QR code scan.
 * login looks up a User by that number, saves the number and name in shared preferences, then
 * either opens MainActivity or turns the same input field into a password prompt. The
 * passwordRequest and usersPasswd fields carry that prompt state until the next OK press, when
 * checkPassword compares the entered code with the stored password. Tapping the logo more than 25
 * times opens an image picker. The chosen image is saved as logo.png in internal storage and
 * reloaded on every view creation, and cancelling the picker restores the default logo.
 */
package com.zallador.a3pos.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.QRScannerActivity;
import com.zallador.a3pos.R;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.screens.main.MainActivity;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.peldeto.a3softlogger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;

public class LoginUserFragment extends Fragment {
    private static final String TAG = "LoginUserFragment";

    /**
     * The same field holds the personal number first and, once a password is requested, the
     * password.
     */
    EditText txtPersonalNumber;
    private ImageView ivLogo;

    /**
     * Set in onAttach and used for preferences, resources and colors; the host context must be an
     * Activity for the cast to succeed.
     */
    private Activity activity;

    private static final int PERMISSIONS_REQUEST_CAMERA = 58;

    /**
     * True only between a successful lookup of a user who has a password and the next OK press,
     * which then treats the input as a password.
     */
    boolean passwordRequest = false;
    /**
     * Copy of the stored password of the user found by login; it is cleared once checkPassword has
     * run.
     */
    String usersPasswd;

    /**
     * Request codes let onActivityResult tell scanner results apart from image picker results.
     */
    private static final int QR_SCANNER_REQUEST = 42;
    private static final int LOAD_IMG_REQUEST = 1001;
    /**
     * Counts logo taps and resets to 0 only when the picker opens; it lives as long as this
     * fragment instance.
     */
    private int changeLogoCount = 0;

    public static LoginUserFragment newInstance() {
        return new LoginUserFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan result logs in directly, as if the code had been typed and OK pressed.
        if (requestCode == QR_SCANNER_REQUEST && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("QR_RESULT");

            if (code != null) {
                login(code);
            }
        } else if (resultCode == 2) { // scanner reports a missing camera
            Toast.makeText(getActivity(), R.string.common_error_missing_camera, Toast.LENGTH_LONG).show();
        }

        // The picker result is checked independently of the scanner branch above.
        if(requestCode == LOAD_IMG_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri imageUri = data.getData();
                    // The stream is closed automatically. If the data cannot be decoded,
                    // decodeStream returns null and neither the view nor the saved file changes.
                    try (InputStream imageStream = getContext().getContentResolver().openInputStream(imageUri)) {
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        if (selectedImage != null) {
                            // The view is updated before the file is written, so if saving fails
                            // the new logo shows now but the old one returns on the next launch.
                            ivLogo.setImageBitmap(selectedImage);

                            File fImage = new File(getContext().getFilesDir(), "logo.png");
                            try (FileOutputStream out = new FileOutputStream(fImage)) {
                                selectedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
        } else {
                ivLogo.setImageResource(R.drawable.fiskal_pro_logo);
                File fImage = new File(getContext().getFilesDir(), "logo.png");
                if(fImage.exists()){
                    fImage.delete();
                }
            }
        }
    }

    /**
     * If logo.png is absent or cannot be decoded, the logo from the layout stays in place.
     */
    private void checkCustomLogo(){
        try {
            File fImage = new File(getContext().getFilesDir(), "logo.png");
            if(fImage.exists()){
                Bitmap imgBitmap = BitmapFactory.decodeFile(fImage.getAbsolutePath());
                if(imgBitmap != null){
                    ivLogo.setImageBitmap(imgBitmap);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_user, container, false);
        ivLogo = view.findViewById(R.id.ivLogo);
        // The counter goes above 25 on the 26th tap, so the picker opens then and counting starts
        // again from 0.
        ivLogo.setOnClickListener(v -> {
            changeLogoCount++;
            if(changeLogoCount > 25){
                changeLogoCount = 0;
                selectLogoImage();
            }
        });
        // This must run after ivLogo is assigned, since it may set a bitmap on it.
        checkCustomLogo();
        ImageView qrScan = view.findViewById(R.id.btnQRSkener);
        qrScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device without a camera gets only a message. Without permission, the scanner
                // is started from onRequestPermissionsResult once the user grants it.
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
                    } else {
                        Intent intent = new Intent(getActivity(), QRScannerActivity.class);
                        startActivityForResult(intent, QR_SCANNER_REQUEST);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.common_error_no_camera_available, Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtPersonalNumber = view.findViewById(R.id.txtPersonalNumber);
        if (new SPManager(activity).isDemo()) { // If demo mode is set
            // set text hint of PIN EditText
            txtPersonalNumber.setHint(activity.getResources().getString(R.string.login_enter_one_hundred));
        }
    
        Button btn0 = view.findViewById(R.id.btn0);
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        Button btn3 = view.findViewById(R.id.btn3);
        Button btn4 = view.findViewById(R.id.btn4);
        Button btn5 = view.findViewById(R.id.btn5);
        Button btn6 = view.findViewById(R.id.btn6);
        Button btn7 = view.findViewById(R.id.btn7);
        Button btn8 = view.findViewById(R.id.btn8);
        Button btn9 = view.findViewById(R.id.btn9);
        ImageButton clear = view.findViewById(R.id.clear);
        Button ok = view.findViewById(R.id.ok);
        View.OnClickListener numpadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digits are inserted at the cursor rather than appended, so editing in the middle
                // of the entry works.
                int cursor = txtPersonalNumber.getSelectionStart();
                switch (v.getId()) {
                    case R.id.btn0:
                        txtPersonalNumber.getText().insert(cursor, "0");
                        break;
                    case R.id.btn1:
                        txtPersonalNumber.getText().insert(cursor, "1");
                        break;
                    case R.id.btn2:
                        txtPersonalNumber.getText().insert(cursor, "2");
                        break;
                    case R.id.btn3:
                        txtPersonalNumber.getText().insert(cursor, "3");
                        break;
                    case R.id.btn4:
                        txtPersonalNumber.getText().insert(cursor, "4");
                        break;
                    case R.id.btn5:
                        txtPersonalNumber.getText().insert(cursor, "5");
                        break;
                    case R.id.btn6:
                        txtPersonalNumber.getText().insert(cursor, "6");
                        break;
                    case R.id.btn7:
                        txtPersonalNumber.getText().insert(cursor, "7");
                        break;
                    case R.id.btn8:
                        txtPersonalNumber.getText().insert(cursor, "8");
                        break;
                    case R.id.btn9:
                        txtPersonalNumber.getText().insert(cursor, "9");
                        break;
                    case R.id.clear:
                        // If there is at least 1 char in the password and cursor is no starting (0) position,
                        // delete 1 char before cursor position
                        if (txtPersonalNumber.length() > 0 && cursor > 0)
                            txtPersonalNumber.getText().delete(cursor - 1, cursor);
                        break;
                    // The code is read before either branch clears the field.
                    case R.id.ok:
                        String code = txtPersonalNumber.getText().toString();
                        // The prompt state is reset whether the password was right or wrong, so
                        // after a wrong password the user starts again with the personal number.
                        if (passwordRequest) {
                            checkPassword(code);
                            // clean and reset EditText
                            txtPersonalNumber.setText(null);
                            txtPersonalNumber.setHintTextColor(ContextCompat.getColor(activity, R.color.a3pos_blue_light));
                            txtPersonalNumber.setHint(R.string.login_hint_personalNumber);
                            txtPersonalNumber.setTextColor(ContextCompat.getColor(activity, R.color.a3pos_blue_light));

                            passwordRequest = false;
                            usersPasswd = null;
                        } else {
                            // A user with a password leaves this branch with the field already in
                            // password mode, and clearing it only empties the text.
                            login(code);
                            // clean and reset EditText of login number input
                            txtPersonalNumber.setText(null);

                        }
                        break;
            }
            }
        };
        btn0.setOnClickListener(numpadListener);
        btn1.setOnClickListener(numpadListener);
        btn2.setOnClickListener(numpadListener);
        btn3.setOnClickListener(numpadListener );
        btn4.setOnClickListener(numpadListener );
        btn5.setOnClickListener(numpadListener );
        btn6.setOnClickListener(numpadListener );
        btn7.setOnClickListener(numpadListener );
        btn8.setOnClickListener(numpadListener );
        btn9.setOnClickListener(numpadListener );
        clear.setOnClickListener(numpadListener );
        ok.setOnClickListener(numpadListener );

        // The system keyboard is hidden so input comes only from the on-screen keypad.
        Utils.hideSoftKeyboard(getActivity());

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // If the camera permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), QRScannerActivity.class);
                startActivityForResult(intent, QR_SCANNER_REQUEST);
            } else {
                Toast.makeText(getContext(), R.string.error_permisson_required_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void selectLogoImage(){
            // The picked image comes back to onActivityResult under LOAD_IMG_REQUEST.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, LOAD_IMG_REQUEST);
    }

    private void continueToMainActivity() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host activity keeps the Back button from returning to the login screen.
        getActivity().finish();
    }

    private void login(String personalNumber) {
        // used method with throws to query DB, thanks to this app can handle
        // SQLExceptions, which can be thrown by query method
        try {
            // The number must match the personalNumber column exactly.
            List<User> userList = DBHelper.getInstance(getActivity()).getDao(User.class).queryForEq("personalNumber", personalNumber);
            // If such user is saved in DB
            if (userList.size() == 1) {
                User user = userList.get(0);

                // save needed app configuration
                SharedPreferences cashierPrefs = getActivity().getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE);
                cashierPrefs.edit().putString("personal_number", personalNumber).putString("name", user.getName()).putBoolean("admin", false).apply();

                // If user has no password entered
            if(TextUtils.isEmpty(user.getPassword())){
                continueToMainActivity();
            } else { // If a password is needed
                    // clean and reset EditText of login number input
                    txtPersonalNumber.setText(null);
                    // set new hint and its text color
                    txtPersonalNumber.setHint(null);
                    txtPersonalNumber.setHintTextColor(ContextCompat.getColor(activity, R.color.a3pos_red));
                    txtPersonalNumber.setHint(R.string.login_hint_password);
                    txtPersonalNumber.setTextColor(ContextCompat.getColor(activity, R.color.a3pos_red));
                    // set shaking animation to EditText
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.horizontal_shake);
                    txtPersonalNumber.startAnimation(shake);

                    // Password request has been made
                    passwordRequest = true;
                    usersPasswd = user.getPassword();
                }
            } else { // If no user with such PIN exists
                Toast.makeText(getActivity(), R.string.login_user_wrong_number, Toast.LENGTH_LONG).show();
            }
        } catch (SQLException e) {
            Logger.e(e);
        }
    }

    private void checkPassword(String password) {
        // On a match the main screen opens; otherwise only a message is shown, and the caller then
        // resets the prompt state.
        if(Utils.checkPassword(password, usersPasswd)){
            continueToMainActivity();
        } else {
            Toast.makeText(getActivity(), R.string.login_wrong_password, Toast.LENGTH_LONG).show();
        }
    }
}
