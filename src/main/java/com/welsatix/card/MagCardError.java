/*
 * Extends the library's magnetic-reader error codes with one more value, NEED_UPDATE.
 */
package com.welsatix.card;

import com.usdk.apiservice.aidl.magreader.MagError;

public class MagCardError extends MagError {
    public static int NEED_UPDATE = -2;
}
