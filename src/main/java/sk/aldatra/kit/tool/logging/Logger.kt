/*
 * Receives tagged events, and each implementation holds its own logQuantity threshold for
 * filtering them.
 */
package sk.aldatra.kit.tool.logging

interface Logger {

    val logQuantity: LogQuantity

    operator fun invoke(tag: String, event: Event)
}
