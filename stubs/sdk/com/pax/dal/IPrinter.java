// Stand-in for the PAX NeptuneLite DAL interface com.pax.dal.IPrinter (built-in thermal printer of PAX
// A920 and tablets, not served by any registry). Only the members the app calls. Status 0 is "ready".
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    int getStatus() throws PrinterDevException;

    void setGray(int level) throws PrinterDevException;

    void leftIndent(int indent) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void printBitmapWithMonoThreshold(Bitmap bitmap, int grayThreshold) throws PrinterDevException;

    void step(int pixels) throws PrinterDevException;

    int start() throws PrinterDevException;

    void cutPaper(int mode) throws PrinterDevException;
}
