/*
 * Pairs an optional result of type T with an optional exception, and both start as null.
 */
package sk.aldatra.parking.io

class OperationResult<T> {
    var result: T? = null
    var exception: Exception? = null
}
