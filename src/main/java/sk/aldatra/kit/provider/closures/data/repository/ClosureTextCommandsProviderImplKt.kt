/*
 * Supplies shared text formats and helpers for building printed closure output. Header formats are
 * bold at size 22 and differ only in alignment. The default formats differ only in alignment too.
 */
package sk.aldatra.kit.provider.closures.data.repository

import kotlinx.datetime.LocalDateTime
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.TextCommandsBuilder
import sk.aldatra.kit.provider.printing.textcommand.domain.builder.oneColumnLine
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextAlignment
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextFormat
import sk.aldatra.kit.tool.common.padDateValue

internal val headerTextFormat = TextFormat(
    fontSize = 22,
    bold = true,
    alignment = TextAlignment.CENTER
)

internal val headerLeftTextFormat = TextFormat(
    fontSize = 22,
    bold = true,
    alignment = TextAlignment.LEFT
)
internal val headerRightTextFormat = TextFormat(
    fontSize = 22,
    bold = true,
    alignment = TextAlignment.RIGHT
)

internal val defaultLeftTextFormat = TextFormat()
internal val defaultRightTextFormat = TextFormat(alignment = TextAlignment.RIGHT)

/**
 * Adds a centred bold header row and returns whatever oneColumnLine returns, so header lines can
 * be chained.
 */
fun TextCommandsBuilder.headerLine(text: String): TextCommandsBuilder {
    return oneColumnLine(
        column = text,
        format = headerTextFormat,
    )
}

/**
 * Day and month go through padDateValue but the year does not. Day 5, month 3, year 987 gives the
 * 5 and 3 padded with 987 unchanged.
 */
internal fun LocalDateTime.toDisplayDate(): String =
    "${this.dayOfMonth.padDateValue()}.${this.monthNumber.padDateValue()}.${this.year}"

/**
 * Seconds and smaller units are dropped. Only hour and minute appear, joined by a colon.
 */
internal fun LocalDateTime.toDisplayTime(): String =
    "${this.hour.padDateValue()}:${this.minute.padDateValue()}"

private const val DAILY_SUMMARY_MAX_LENGTH = 20
