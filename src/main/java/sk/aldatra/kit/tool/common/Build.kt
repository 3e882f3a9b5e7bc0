/*
 * Reads the platform's build facts: the manufacturer lowercased, the model as given, and checks of
 * whether the running SDK level has reached a given release.
 */
@file:JvmName("BuildKt")

package sk.aldatra.kit.tool.common

import android.os.Build

/**
 * Lowercased so that comparisons need not care about case; a null value becomes an empty string,
 * as with the model.
 */
val buildManufacturer: String
    get() = Build.MANUFACTURER.orEmpty().lowercase()

val buildModel: String
    get() = Build.MODEL.orEmpty()

/**
 * Android 5.1, the release after Lollipop 5.0.
 */
val isAtLeastLollipopWithAnExtraSugar: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1

/**
 * Each check uses >=, so it is true on the named release and on every later one.
 */
fun isAtLeastMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isAtLeastNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isAtLeastP(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isAtLeastUpsideDownCake(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
