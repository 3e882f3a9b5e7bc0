/*
 * Annotation that limits an Int to the three page indexes; with source retention, only lint and
 * the IDE check it.
 */
package com.zallador.a3pos.fragments.settings.defaultsalescreen

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(SaleScreenViewPagerIndexes.KEYBOARD, SaleScreenViewPagerIndexes.FAVORITE_PRODUCTS, SaleScreenViewPagerIndexes.BARCODE_SCANNER)
@Retention(AnnotationRetention.SOURCE)
annotation class SaleScreenViewPagerIndex
