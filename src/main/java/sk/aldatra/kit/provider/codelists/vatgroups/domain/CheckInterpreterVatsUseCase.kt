/*
 * Decides whether the VAT rates the interpreter reports differ from the locally stored VAT groups
 * that are valid right now. The check runs only when the remote SK 2025 VAT rates flag is true and
 * local groups exist. Both sides become sets of index and rate pairs and are handed to
 * AreExistingValidVatGroupsDifferentUseCase. Skipped checks, empty data, interpreter failures and
 * unexpected exceptions all yield SAME_RATES; only a host connect timeout yields TIMEOUT.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.domain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Clock

import sk.aldatra.kit.provider.codelists.vatgroups.data.model.filterValidVatGroups
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.doNothing
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * The three dependencies are read only inside invoke, which keeps no state between calls.
 */
class CheckInterpreterVatsUseCase(
    val nativeProtocolClient: NativeProtocolClient,
    val vatGroupsRepository: VatGroupsRepository,
    val remoteSettingsRepository: RemoteSettingsRepository
) {
    private val log by lazy { Logging("CheckInterpreterVatsUseCase") }

    /**
     * Suppression covers the catch-all Exception handler at the end of invoke.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(): CheckInterpreterVatsResult {
        log { Event.Info.Verbose("Checking if the interpreter VAT groups are different...") }

        return try {
            // The flag is read once; a false value and a flow that ends without emitting (null)
            // both skip the check.
            if (
                remoteSettingsRepository.vatRatesSk2025EnabledFlow.firstOrNull() != true
            ) {
                log { Event.Info.Verbose("VAT rates SK 2025 are not enabled, skipping the check.") }
                CheckInterpreterVatsResult.SAME_RATES
            } else {
                // A failed or empty repository result becomes an empty list, so a read failure
                // also leads to SAME_RATES.
                val existingVatGroups = vatGroupsRepository.getVatGroups().successOrNull().orEmpty()

                if (existingVatGroups.isEmpty()) {
                    log { Event.Info.Verbose("Existing VAT groups are empty, skipping the check.") }
                    CheckInterpreterVatsResult.SAME_RATES
                } else {
                    // Groups are filtered against the current instant and the wrapped index is
                    // unwrapped; collecting into a set drops duplicate index and rate pairs.
                    val existingValidVatGroups = existingVatGroups.filterValidVatGroups(Clock.System.now())
                        .map { AreExistingValidVatGroupsDifferentUseCase.IndexAndRate(it.index.value, it.value) }.toSet()
                    val interpreterVatGroupsResultFlow = nativeProtocolClient.sendFrVatInfoCommand()
                    val interpreterVatGroupsResult = interpreterVatGroupsResultFlow
                        .firstOrNull { it is Resource.Success || it is Resource.Failure }
                    when (interpreterVatGroupsResult) {
                        is Resource.Success -> {
                            val vatGroups = interpreterVatGroupsResult.data.vats
                                .map { AreExistingValidVatGroupsDifferentUseCase.IndexAndRate(it.index, it.rate) }
                                .toSet()

                            // An interpreter that reports no groups is treated as matching rather
                            // than as different.
                            if (vatGroups.isEmpty()) {
                                log { Event.Info.Verbose("Interpreter VAT groups are empty, skipping the check.") }
                                CheckInterpreterVatsResult.SAME_RATES
                            } else {
                                // The comparison receives the local set first and the interpreter
                                // set second.
                                if (AreExistingValidVatGroupsDifferentUseCase(existingValidVatGroups, vatGroups)) {
                                    // Rates are different
                                    CheckInterpreterVatsResult.DIFFERENT_RATES
                                } else {
                                    CheckInterpreterVatsResult.SAME_RATES
                                }
                            }
                        }

                        is Resource.Failure -> {
                            // Only HostConnectTimeout is singled out; every other failure type is
                            // reported as SAME_RATES.
                            if (interpreterVatGroupsResult.type == FailureType.NativeProtocol.HostConnectTimeout) {
                                log { Event.Info.Verbose("Timeout while getting interpreter VAT groups") }
                                CheckInterpreterVatsResult.TIMEOUT
                            } else {
                                // Interpreter error
                                CheckInterpreterVatsResult.SAME_RATES
                            }
                        }

                        else -> {
                            // Responses will always be success or failure
                            doNothing
                            // Reached when the flow ends without a Success or Failure emission.
                            CheckInterpreterVatsResult.SAME_RATES
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the generic catch so the coroutine's
            // cancellation still propagates instead of becoming SAME_RATES.
            throw e
        } catch (e: Exception) {
            // Any other exception is logged as critical and then reported as SAME_RATES rather than
            // thrown to the caller.
            log {
                Event.Error.Critical(
                    e,
                    "Failed to check if the interpreter VAT groups are different."
                )
            }
            CheckInterpreterVatsResult.SAME_RATES
        }
    }

    /**
     * TIMEOUT lets the caller tell an unreachable host apart from a completed comparison.
     */
    enum class CheckInterpreterVatsResult {
        SAME_RATES, DIFFERENT_RATES, TIMEOUT
    }
}
