/*
 * Declares an Exception subclass carrying no message, cause or fields; its type alone identifies
 * the failure.
 */
package com.zallador.a3pos.communication.exceptions

class LicenseMissingGeneralException: Exception() {
}
