package sk.aldatra.kit.provider.device.extension

import android.content.Context
import android.content.res.Configuration
import sk.aldatra.kit.provider.device.data.model.ScreenSize

/**
 * The screen size class of the device's configuration (screenLayout): normal is MEDIUM, and an
 * undefined size counts as EXTRA_LARGE.
 */
fun Context.getScreenSize(): ScreenSize =
    when (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
        Configuration.SCREENLAYOUT_SIZE_SMALL -> ScreenSize.SMALL
        Configuration.SCREENLAYOUT_SIZE_NORMAL -> ScreenSize.MEDIUM
        Configuration.SCREENLAYOUT_SIZE_LARGE -> ScreenSize.LARGE
        else -> ScreenSize.EXTRA_LARGE
    }
