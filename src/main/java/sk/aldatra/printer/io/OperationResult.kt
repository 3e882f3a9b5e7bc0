/*
 * Mutable holder pairing an optional result value with an optional captured exception.
 */
package sk.aldatra.printer.io

class OperationResult<T> {
    var result: T? = null
    var exception: Exception? = null
}
