/*
 * Loads the BinaryC native library on class initialization and exposes one native conversion.
 */
package com.example.binarization;

public class Binary {
    static {
        System.loadLibrary("BinaryC");
    }

    public static native byte[] convertArgbToGrayscale(int[] aRr, int Width, int height, int ThresHod);


}
