/*
 * Horizontal placement of printed text, set per text through TextFormat.
 */
package sk.aldatra.kit.provider.printing.textcommand.domain.model

enum class TextAlignment {
    LEFT, CENTER, RIGHT
}
