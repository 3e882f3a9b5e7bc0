/*
 * Exception without fields, thrown by the printer client for status byte 3.
 */
package com.zallador.a3pos.communication.epson.exceptions;

public class InvalidFmStatusException extends Exception {}
