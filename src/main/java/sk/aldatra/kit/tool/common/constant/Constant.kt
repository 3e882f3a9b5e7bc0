/*
 * Shared punctuation, whitespace and -1 numeric constants.
 */
package sk.aldatra.kit.tool.common.constant

const val COLON = ":"
const val COMMA = ","
/**
 * DASH holds the en dash character, not the ASCII hyphen-minus that HYPHEN holds.
 */
const val DASH = "–"
const val DOT = "."
const val EMPTY_STRING = ""
const val HYPHEN = "-"
const val INVALID_DOUBLE = -1.0
const val INVALID_FLOAT = -1f
const val INVALID_INT = -1
const val INVALID_LONG = -1L
const val NEW_LINE = "\n"
const val PERCENT = "%"
const val PIPE = "|"
const val SLASH = "/"
const val SPACE = " "
const val STAR = "*"
const val UNDERSCORE = "_"
