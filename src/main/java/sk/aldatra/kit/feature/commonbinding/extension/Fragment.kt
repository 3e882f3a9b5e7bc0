package sk.aldatra.kit.feature.commonbinding.extension

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Registers a launcher that asks for one runtime permission and hands whether it was granted to
 * [onResult]. Like every result registration it must run before the fragment is created.
 */
fun Fragment.registerPermissionLauncher(onResult: (isGranted: Boolean) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
