/*
 * Pairs a bitmap with an integer index; both fields are public and mutable.
 */
package com.welsatix.printer;

import android.graphics.Bitmap;

class BitmapSlice {
    public int index;
    public Bitmap bitmap;

    public BitmapSlice(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }
}
