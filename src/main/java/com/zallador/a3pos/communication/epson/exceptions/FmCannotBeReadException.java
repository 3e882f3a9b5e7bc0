/*
 * Exception without fields, thrown by the printer client for status byte 1.
 */
package com.zallador.a3pos.communication.epson.exceptions;

public class FmCannotBeReadException extends Exception {}
