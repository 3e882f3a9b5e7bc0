/*
 * Number formats for coinage rows: value drops trailing zeros (0.50 shows "0.5"), count shows
 * whole numbers, and sum always shows two decimals.
 */
@file:JvmName("CoinageItemViewHolderKt")

package com.zallador.a3pos.fragments.viewholder

import java.text.DecimalFormat

internal val valueFormat: DecimalFormat = DecimalFormat("0.##")

internal val countFormat: DecimalFormat = DecimalFormat("0")

internal val sumFormat: DecimalFormat = DecimalFormat("0.00")
