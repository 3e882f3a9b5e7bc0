/*
 * Declares an Exception subclass with no message or cause, so callers can tell it apart only by
 * type.
 */
package com.zallador.a3pos.communication.exceptions

class ClosurePrintingFailedTryAgainException(): Exception() {
}
