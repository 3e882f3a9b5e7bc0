/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.zallador.a3pos.communication.exceptions;

public class MissingRoundingLicenceException extends Exception {}
