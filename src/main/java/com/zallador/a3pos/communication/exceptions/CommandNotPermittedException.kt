/*
 * Declares an Exception subclass with no message, cause or fields, so catching by type is its only
 * use.
 */
package com.zallador.a3pos.communication.exceptions

class CommandNotPermittedException: Exception() {
}
