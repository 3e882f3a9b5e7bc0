/*
 * Declares an Exception subclass with no message or cause; callers can tell it apart only by type.
 */
package com.zallador.a3pos.communication.exceptions

class NotExistingDataOrVatConflictException() : Exception() {
}
