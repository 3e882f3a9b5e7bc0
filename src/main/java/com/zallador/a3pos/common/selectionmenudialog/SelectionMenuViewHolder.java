/*
 * Displays one selection item in the cell's built-in text view.
 */
package com.zallador.a3pos.common.selectionmenudialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SelectionMenuViewHolder extends RecyclerView.ViewHolder {

    public SelectionMenuViewHolder(View itemView) {
        super(itemView);
    }


    public void set (SelectionMenuItem item) {
        TextView tv = itemView.findViewById(android.R.id.text1);

        // Free text is shown only when no name resource id is set (0). Otherwise the int goes to
        // setText as a string resource id.
        if (item.getText() != null && item.getName() == 0) {
            tv.setText(item.getText());
        } else {
            tv.setText(item.getName());
        }

    }
}
