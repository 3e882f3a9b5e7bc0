/*
 * Parcelable menu entry holding an id, an optional string-resource label and optional literal
 * text.
 */
package com.zallador.a3pos.common.selectionmenudialog

import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectionMenuItem(
    val id: Int,
    @StringRes val name: Int = 0,
    val text: String = ""
) : Parcelable
