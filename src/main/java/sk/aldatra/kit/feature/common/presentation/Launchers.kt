/*
 * Composables that launch an activity or permission request as soon as they enter composition and
 * pass the contract's result to a callback. Each specific launcher fixes a contract and input,
 * then delegates to ForActivityResultLauncher. That function registers the launcher and fires it
 * once from a LaunchedEffect. A saveable flag records that the launch happened, so after
 * recreation the callback is registered again but nothing is relaunched.
 */
package sk.aldatra.kit.feature.common.presentation

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityOptionsCompat

@Composable
fun PermissionRequestLauncher(
    permission: String,
    onResult: (Boolean) -> Unit = {},
) {
    ForActivityResultLauncher(
        contract = ActivityResultContracts.RequestPermission(),
        input = permission,
        onResult = onResult
    )
}

@Composable
fun PermissionsRequestLauncher(
    permissions: Array<String>,
    onResult: (Map<String, Boolean>) -> Unit = {},
) {
    ForActivityResultLauncher(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        input = permissions,
        onResult = onResult
    )
}

@Composable
fun LocaleSettingsActivityLauncher(
    onResult: (ActivityResult) -> Unit = {}
) {
    ForActivityResultLauncher(
        contract = ActivityResultContracts.StartActivityForResult(),
        input = Intent(Settings.ACTION_LOCALE_SETTINGS),
        onResult = onResult
    )
}

@Composable
fun PickDirectoryLauncher(
    onResult: (Uri?) -> Unit = {}
) {
    // OpenDocumentTree takes an optional starting location; null leaves it to the picker, and a
    // cancelled pick delivers a null Uri.
    ForActivityResultLauncher(
        contract = ActivityResultContracts.OpenDocumentTree(),
        input = null,
        onResult = onResult
    )
}

@Composable
fun <I, O> ForActivityResultLauncher(
    contract: ActivityResultContract<I, O>,
    input: I,
    onResult: (O) -> Unit,
    options: ActivityOptionsCompat? = null
) {
    // Saved across recreation so the launch happens only once.
    var inProgress by rememberSaveable { mutableStateOf(false) }
    // Registered on every composition, including after recreation, so a result for the earlier
    // launch still reaches onResult.
    val launcher = rememberLauncherForActivityResult(
        contract = contract,
        onResult = onResult
    )
    // Keyed on Unit, so it runs once per entry into composition; the flag blocks a second launch
    // after configuration change or process restore.
    LaunchedEffect(Unit) {
        if (!inProgress) {
            inProgress = true
            launcher.launch(input, options)
        }
    }
}
