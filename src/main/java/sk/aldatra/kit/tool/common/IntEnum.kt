/*
 * Contract for types that expose an integer code through number.
 */
package sk.aldatra.kit.tool.common

interface IntEnum {
    val number: Int
}
