/*
 * Declares an IOException subtype; the message-only constructor forwards to the two-argument one
 * with a null cause.
 */
package com.zallador.a3pos.communication.epson.exceptions

import java.io.IOException

class ConnectionHealthException: IOException {
    constructor(message: String?): this(message, null)
    constructor(message: String?, cause: Throwable?): super(message, cause)
}
