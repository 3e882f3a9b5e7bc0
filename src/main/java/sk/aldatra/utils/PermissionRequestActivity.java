/*
 * Screen that keeps asking for permissions until the set passed in the "permissions" extra is
 * granted, and then finishes. onCreateInner is the entry point for creation, new intents and
 * returns from system settings. It first demands all-files storage access, then asks for any
 * runtime permissions still missing. onRequestPermissionsResult either finishes, asks again for
 * the ones still missing, or sends the user to the app's settings page when some are permanently
 * denied.
 */
package sk.aldatra.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.zallador.a3pos.R;

import java.util.Locale;

/**
 * Activity that shows a dialog with a request to grant missing permissions.
 *
 * Intent.getStringArrayExtra("permissions") passed to this activity contains the array of required permissions.
 */
public class PermissionRequestActivity extends AppCompatActivity {

    /**
     * Set in onCreate before onCreateInner first runs; every result it receives re-runs the whole
     * check.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = null;

    private static final int PERMISSIONS_REQUEST = 1001;
    public static final int PERMISSION_ACTIVITY_REQUEST = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered during onCreate because AndroidX only accepts result registrations before the
        // activity is started. When the user comes back from the settings screen, the callback
        // runs the storage and permission checks again.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCreateInner());
        onCreateInner();
        // Back presses go to the callback from ActivityUtils instead of the default handling.
        getOnBackPressedDispatcher().addCallback(PermissionRequestActivity.this, ActivityUtils.getEmptyOnBackPressedCallback());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onCreateInner();
    }

    /**
     * Storage access is checked first and returns early. The runtime permission dialog only
     * appears once that check passes on a later run.
     */
    private void onCreateInner() {
        if (PermissionUtils.isExternalStorageAccessPermissionRequired()) {
            showStoragePermissionWarning();
            return;
        }

        // Check which of the passed permissions are still not granted
        String[] passedMissingPermissions = getIntent().getStringArrayExtra("permissions");
        // The second element of the pair is the list of passed permissions that are still missing.
        Pair<String[], String[]> permissionCheckResult = PermissionUtils.checkPermissions(passedMissingPermissions, getApplicationContext());
        // A null or empty missing list means nothing is left to ask for.
        if (permissionCheckResult.second == null || permissionCheckResult.second.length == 0) {
            finish();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionsWarning(permissionCheckResult.second);
        } else {
            finish();
        }
    }

    private void showStoragePermissionWarning() {
        UIUtils.showDialog(
                this,
                getString(R.string.common_warning),
                String.format(Locale.getDefault(), getString(R.string.external_storage_access_permission_request), getApplicationName(getApplicationContext())),
                getString(R.string.common_ok),
                null,
                null,
                (dialog, which) -> {
                    if (activityResultLauncher != null) {
                        try {
                            // The intent targets this package's own all-files access page, and it
                            // goes through the launcher so that returning re-runs onCreateInner.
                            activityResultLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                    .addCategory(Intent.CATEGORY_DEFAULT)
                                    .setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())))
                            );
                        } catch (Exception e) {
                            // If the package-specific intent throws, the general all-files access
                            // list is opened instead.
                            activityResultLauncher.launch(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                        }
                    }
                }, null, null, false, null
        );
    }

    /**
     * Pressing OK triggers the system permission request. The activity is not cancelable, so that
     * button is the only way forward.
     */
    private void showPermissionsWarning(final String[] missingPermissions) {
        UIUtils.showDialog(
                this,
                getString(R.string.common_warning),
                String.format(getString(R.string.permissions_warning), getApplicationName(this)),
                getString(R.string.common_ok),
                null,
                null,
                (dialog, which) -> requestPermissions(missingPermissions, PERMISSIONS_REQUEST),
                null,
                null,
                false,
                AppCompatResources.getDrawable(this, R.drawable.ic_info_outline_blue)
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying other request codes are ignored here, apart from the super call.
        if (requestCode == PERMISSIONS_REQUEST) {
            // check if all requested permissions are granted
            boolean allGranted = true;
            // An empty grantResults array leaves allGranted true, so the activity finishes without
            // checking again.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // when all permissions are granted - finish activity
                finish();
            } else {
                // load permissions - this gets us new array of not granted permissions
                Pair<String[], String[]> permissionCheckResult = PermissionUtils.checkPermissions(permissions, getApplicationContext());
                // Takes only the still-missing permissions and keeps those the system will no
                // longer prompt for.
                String[] missingNotGrantedPermissions = PermissionUtils.getPermanentlyDeniedPermissions(permissionCheckResult.second, this);
                if (permissionCheckResult.second.length > 0) {// if some requested permissions are still missing
                    if (missingNotGrantedPermissions.length > 0) {// some of them are permanently denied
                        // with "Don't ask again" checked the permission request no longer shows, so the user is sent to the app settings
                        UIUtils.showDialog(
                                this,
                                getString(R.string.common_warning),
                                String.format(getString(R.string.permissions_warning_mandatory), getApplicationName(this)),
                                getString(R.string.common_ok),
                                null,
                                null,
                                (dialog, which) -> {
                                    // Opens this app's details page in system settings, where the
                                    // user can grant the permissions by hand.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                    // Shows the OK dialog again with the originally passed list,
                                    // so a new request can be made once the user is back.
                                    String[] passedMissingPermissions = getIntent().getStringArrayExtra("permissions");
                                    showPermissionsWarning(passedMissingPermissions);
                                    },
                                null,
                                null,
                                false,
                                AppCompatResources.getDrawable(this, R.drawable.ic_info_outline_blue)
                        );
                    } else {
                        // request only missing not granted permissions
                        requestPermissions(permissionCheckResult.second, PERMISSIONS_REQUEST);
                    }
                } else {
                    // nothing required is missing, so just finish this activity
                    finish();
                }
            }
        }
    }

    /**
     * Uses the label from the application manifest, so the text matches what the user sees in the
     * launcher and in settings.
     */
    private static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
