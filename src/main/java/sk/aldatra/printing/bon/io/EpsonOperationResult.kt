/*
 * Carries a caught exception, with its text as the result, out of one printer operation.
 */
package sk.aldatra.printing.bon.io

internal class EpsonOperationResult<T> {

    var exception: Exception? = null
    var result: T? = null
    
}
