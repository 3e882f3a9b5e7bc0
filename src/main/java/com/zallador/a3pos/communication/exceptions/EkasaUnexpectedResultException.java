package com.zallador.a3pos.communication.exceptions;

/**
 * Checked exception with no message or fields; only its type carries meaning.
 */
public class EkasaUnexpectedResultException extends Exception {}
