/*
 * Callback contract that takes row clicks by position and reports which position counts as
 * selected.
 */
package com.zallador.a3pos.fragments.adapter

interface CoinageAdapterHandler {
    fun onClickItem(position: Int)
    fun getSelectedPosition(): Int
}
