/*
 * Holds the argument key and small helpers used by the dialog. They read the note list out of a
 * possibly null bundle and show or hide the soft keyboard through InputMethodManager.
 */
@file:JvmName("PickProductNotesDialogFragmentKt")

package com.zallador.a3pos.dialogs.pickArticleNotes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

internal const val DATA_BUNDLE_KEY = "PICK_PRODUCT_NOTES_FRAGMENT_DATA_BUNDLE_KEY"

/**
 * Copies into a new mutable list so the adapter can append to it; a null bundle or a missing key
 * gives an empty list.
 */
internal fun Bundle?.getNoteList(): MutableList<PickProductNotesDialogFragment.Note> = this?.getParcelableArrayList<PickProductNotesDialogFragment.Note>(DATA_BUNDLE_KEY)?.toMutableList() ?: mutableListOf()

internal fun showKeyboard(context: Context) =
	(context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
		// Forces the keyboard open; if the service is not an InputMethodManager, the safe cast
		// makes the call do nothing.
		toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
	}

internal fun View.hideKeyboard(): Boolean {
	// Returns false when no InputMethodManager is available.
	return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?)?.hideSoftInputFromWindow(this.windowToken, 0) ?: false
}
