/*
 * Exception without fields, thrown by the printer client for status byte 21.
 */
package com.zallador.a3pos.communication.exceptions;

public class RequiredClosureException extends Exception {}
