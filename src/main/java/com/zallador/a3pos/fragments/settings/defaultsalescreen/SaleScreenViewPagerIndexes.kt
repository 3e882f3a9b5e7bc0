/*
 * Page positions of the sale screen view pager, starting at zero.
 */
package com.zallador.a3pos.fragments.settings.defaultsalescreen

object SaleScreenViewPagerIndexes {
    const val KEYBOARD = 0
    const val FAVORITE_PRODUCTS = 1
    const val BARCODE_SCANNER = 2
}
