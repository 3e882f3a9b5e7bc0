/*
 * Callback contract for a dialog to report completion, typed text and picked selection-menu items.
 */
package com.zallador.a3pos.common

import com.zallador.a3pos.common.selectionmenudialog.SelectionMenuItem

interface InputDialogFragmentHandler {
    fun onComplete(success: Boolean)
    fun handleInput(input: String)
    fun onMenuItemClick(menuItem: SelectionMenuItem)
}
