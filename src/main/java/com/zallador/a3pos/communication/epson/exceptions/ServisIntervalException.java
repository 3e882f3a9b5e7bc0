/*
 * Exception without fields, thrown by the printer client for status byte 2.
 */
package com.zallador.a3pos.communication.epson.exceptions;

public class ServisIntervalException extends Exception {}
