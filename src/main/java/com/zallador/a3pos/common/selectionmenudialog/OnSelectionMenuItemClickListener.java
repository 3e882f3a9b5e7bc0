/*
 * Callback contract for receiving the menu item a user tapped in the selection dialog.
 */
package com.zallador.a3pos.common.selectionmenudialog;

public interface OnSelectionMenuItemClickListener {
    public void clicked(SelectionMenuItem item);


}
