/*
 * Closed set of card payment progress states: idle default, in-progress message, declined with
 * reason, and approved.
 */
package com.zallador.a3pos.communication.nativeprotocol

sealed class CardProgressInfo {

    object Default : CardProgressInfo()
    data class ProgressInfo(val message: String) : CardProgressInfo()
    data class Declined(val errorMessage: String) : CardProgressInfo()
    object Approved : CardProgressInfo()
}
