/*
 * Declares an empty public class with no fields or methods.
 */
package com.welsatix.scanner;

public class QrCode {

}
