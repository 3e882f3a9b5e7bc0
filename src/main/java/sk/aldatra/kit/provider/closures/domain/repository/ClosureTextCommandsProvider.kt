/*
 * Turns report data into lists of printer text commands, with one suspend method per report: daily
 * and continuous closures, their terminal forms, coin reports, cashiers closures and PLU closures.
 * Because these are suspend functions, they must be called from a coroutine.
 */
package sk.aldatra.kit.provider.closures.domain.repository

import sk.aldatra.kit.provider.closures.domain.model.CashiersClosureData
import sk.aldatra.kit.provider.closures.domain.model.ClosureData
import sk.aldatra.kit.provider.closures.domain.model.CoinReportData
import sk.aldatra.kit.provider.closures.domain.model.PluClosureData
import sk.aldatra.kit.provider.printing.textcommand.domain.model.TextCommand

interface ClosureTextCommandsProvider {

    suspend fun getDailyClosureNativeCommands(
        closureData: ClosureData,
    ): List<TextCommand>

    suspend fun getContinuousClosureNativeCommands(
        closureData: ClosureData,
    ): List<TextCommand>

    suspend fun getCoinReportNativeCommands(
        data: CoinReportData,
    ): List<TextCommand>

    /**
     * The terminal forms take the same ClosureData as the daily and continuous methods above and
     * return their own command lists.
     */
    suspend fun getDailyTerminalClosureNativeCommands(
        closureData: ClosureData,
    ): List<TextCommand>

    suspend fun getContinuousTerminalClosureNativeCommands(
        closureData: ClosureData,
    ): List<TextCommand>

    suspend fun getCashiersClosureNativeCommands(
        closureData: CashiersClosureData,
    ): List<TextCommand>

    suspend fun getPluClosureNativeCommands(
        closureData: PluClosureData,
    ): List<TextCommand>
}
