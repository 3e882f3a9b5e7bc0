/*
 * Maps menu item ids to named options so that menu clicks can be handled by option rather than by
 * raw id.
 */
package com.zallador.a3pos.fragments.base

import androidx.annotation.IdRes
import com.zallador.a3pos.R
import kotlin.jvm.JvmStatic

enum class MenuItemOption(@IdRes val resId: Int) {
    OPEN_DRAWER(R.id.menu_open_drawer),
    RETURN(R.id.menu_return),
    PAY(R.id.menu_pay),
    DISCARD(R.id.menu_discard),
    PARK(R.id.menu_park),
    SEARCH(R.id.menu_search),
    SUPER_SMART_SCAN(R.id.menu_super_smart_scan),
    ADD_NOTE(R.id.menu_add_note),
    PRINT_PRELIMINARY_RECEIPT(R.id.menu_print_preliminary_receipt),
    DIVIDING_DOCUMENTS(R.id.menu_dividing_documents),
    DOWNLOAD(R.id.menu_download),
    SCAN(R.id.menu_scan),
    BULK_PRINTING(R.id.menu_bulk_printing);

    companion object {
        @JvmStatic
        fun fromResId(@IdRes resId: Int): MenuItemOption? {
            MenuItemOption.values().forEach {
                if (it.resId == resId) {
                    return it
                }
            }

            return null
        }
    }
}
