package sk.aldatra.kit.tool.common

/**
 * Lets enum values expose a string code through value.
 */
interface StringEnum {
    val value: String
}
