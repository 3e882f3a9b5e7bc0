/*
 * Declares an Exception subclass with no message or cause, so catching by type is its only signal.
 */
package com.zallador.a3pos.communication.exceptions

class InvalidVatIndexException: Exception() {
}
