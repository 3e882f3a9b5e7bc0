/*
 * Reports a click on an adapter item, with its position and view.
 */
package com.zallador.a3pos.interfaces;

import android.view.View;

public interface AdapterClickListener {
    void onItemClick(int position, View view);
}
