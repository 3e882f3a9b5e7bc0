/*
 * Maps each navigation-menu destination to its menu item id. fromResId does the reverse lookup,
 * for example to tell which screen a selected menu item opens.
 */
package com.zallador.a3pos.screens.main

import androidx.annotation.IdRes
import com.zallador.a3pos.R
import kotlin.jvm.JvmStatic

@Suppress("unused", "UNUSED")
enum class FragmentNavigationOption(@IdRes val resId: Int,) {
    SALES(R.id.nav_cashdesk),
    SEND_LOCATION(R.id.nav_send_location),
    SALES_RETURNS_ONLY(R.id.nav_returns),
    FINANCIAL_OPERATIONS(R.id.nav_financial),
    DOCUMENTS_OVERVIEW_OLD(R.id.nav_receipts),
    DOCUMENTS_OVERVIEW_NEW(R.id.nav_receipts_new),
    CLOSURES(R.id.nav_closures),
    SETTINGS(R.id.nav_settings),
    PRODUCTS_MANAGEMENT(R.id.nav_products),
    USERS_MANAGEMENT(R.id.nav_users),
    PRODUCT_CATEGORIES_MANAGEMENT(R.id.nav_categories),
    PARKING_OBJECTS_MANAGEMENT(R.id.nav_parking_objects),
    COIN_REPORT(R.id.nav_coin_report),
    ABOUT(R.id.nav_about),
    RECEIPT_PARAGON(R.id.nav_paragon),
    ;

    companion object {
        @JvmStatic
        fun fromResId(@IdRes resId: Int): FragmentNavigationOption? {
            // Linear scan over all entries. An id that belongs to no entry gives null, and if two
            // entries ever shared an id, the one declared first would win.
            return values().find { it.resId == resId }
        }
    }
}
