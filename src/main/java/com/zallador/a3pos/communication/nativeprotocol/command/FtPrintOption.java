/*
 * Two string codes, one for printing and one for not printing, under a source-retained annotation
 * type.
 */
package com.zallador.a3pos.communication.nativeprotocol.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FtPrintOption {
    String PRINT = "0";
    String NO_PRINT = "1";
}
