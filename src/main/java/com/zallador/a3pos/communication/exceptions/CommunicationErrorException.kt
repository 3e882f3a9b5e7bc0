/*
 * Declares an Exception subclass carrying no message or cause; callers can distinguish it only by
 * type.
 */
package com.zallador.a3pos.communication.exceptions

class CommunicationErrorException: Exception() {
}
