package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Daily closure must be performed before new transaction is accepted. Print the Z report to clear
 * OutOfFiscalMemory state and continue.
 */
object DailyClosureRequiredException : NativeProtocolException()
