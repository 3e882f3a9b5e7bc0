/*
 * Serves VAT groups from local code-list storage and refreshes them from the server. The read
 * flows map stored entries into VatGroup lists, and one of them keeps only the groups valid at the
 * moment of emission. Synchronization needs the POS serial number first and then the paired
 * device's serial number from an FrInfo command. It then requests VAT groups for both devices.
 * Before saving the download, it compares currently valid index/rate pairs and flags a forced
 * daily closure when they differ.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.filterValidVatGroups
import sk.aldatra.kit.provider.codelists.vatgroups.domain.AreExistingValidVatGroupsDifferentUseCase
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.parseSerialNumberToDeviceType
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.VatGroupsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.model.VatGroupsDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class VatGroupsRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val vatGroupsRemoteDataSource: VatGroupsRemoteDataSource,
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val nativeProtocolClient: NativeProtocolClient,
    private val closureRepository: ClosureRepository
) : VatGroupsRepository {

    private val log by lazy { Logging("VatGroupsRepositoryImpl") }

    /**
     * Success payloads are converted with toVatGroups, Failure keeps only its type, and Loading
     * passes through unchanged, all on the injected dispatcher.
     */
    override fun getVatGroups(): Flow<Resource<List<VatGroup>, FailureType>> = codeListsLocalDataSource
        .vatGroups
        .map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.toVatGroups())
                is Resource.Failure -> Resource.Failure(resource.type)
                Resource.Loading -> Resource.Loading
            }
        }
        .flowOn(defaultCoroutineDispatcher)

    override fun getValidVatGroups(): Flow<Resource<List<VatGroup>, FailureType>> = getVatGroups()
        .map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data.filterValidVatGroups(Clock.System.now()))
                is Resource.Failure -> Resource.Failure(resource.type)
                Resource.Loading -> Resource.Loading
            }
        }
        .flowOn(defaultCoroutineDispatcher)

    /**
     * At most one Success is emitted, and only after the local update has finished.
     */
    override fun synchronize(): Flow<Resource<Unit, FailureType>> = flow {
        serialNumberRepository
            .getSerialNumber()
            .then(this) { posSerialNumber ->
                val pairedDeviceInfo = getPairedDeviceInfo()

                // Without an FrInfo response, the whole sync fails and no server request is sent.
                if (pairedDeviceInfo == null) {
                    emit(
                        Resource.Failure(
                            FailureType.General(
                                IllegalStateException("Paired device serial number is not available.")
                            )
                        )
                    )
                    return@then
                }

                // A paired device reporting the POS serial number itself is not sent as a separate device
                val pairedDevice = pairedDeviceInfo.takeIf { it.serialNumber != posSerialNumber }
                // Logs null when the paired device reported the POS serial number.
                log { Event.Info.Verbose("Paired device info for VAT sync: $pairedDevice") }
                // When pairedDevice is null, both paired-device fields are sent as null.
                vatGroupsRemoteDataSource.getVatGroups(
                    DeviceDataRequestDto(
                        projectConfig.deviceType,
                        posSerialNumber,
                        pairedDevice?.deviceType,
                        pairedDevice?.serialNumber
                    )
                ).then(this) { vatGroupsDto ->
                    if (isDailyClosureRequiredForNewVats(vatGroupsDto.vatGroups)) {
                        // This check must run before update, because the comparison reads the
                        // stored groups through getVatGroups; after updating it would compare the
                        // download with itself.
                        closureRepository.setForceOldVatRatesDailyClosure()
                    }

                    codeListsLocalDataSource.update(vatGroupsDto.vatGroups)
                    emit(Resource.Success(data = Unit))
                }
            }
    }

    private suspend fun isDailyClosureRequiredForNewVats(
        newVatGroups: List<VatGroupsDto.VatGroupDto>
    ): Boolean {
        // If no successful stored list is obtained, it counts as empty, so a first sync never
        // forces a closure.
        val previousVatGroups: List<VatGroup> = getVatGroups().successOrNull() ?: emptyList()

        if (previousVatGroups.isEmpty()) {
            return false
        }

        val areDifferent = areExistingValidVatGroupsDifferent(
            existingVatGroups = previousVatGroups,
            newVatGroupsDto = newVatGroups
        )

        log { Event.Info.Verbose("Downloaded and existing (valid) VAT groups are different: $areDifferent") }
        return areDifferent
    }

    private fun areExistingValidVatGroupsDifferent(
        existingVatGroups: List<VatGroup>,
        newVatGroupsDto: List<VatGroupsDto.VatGroupDto>
    ): Boolean {
        // One instant is used for both filters so that stored and downloaded groups are judged
        // against the same moment.
        val now = Clock.System.now()

        // Only index and rate are compared, as sets, so order, duplicates and validity dates are
        // ignored. For example, stored {(1, 20)} and downloaded {(1, 23)} differ, while the same
        // pairs in another order do not.
        val existingValidVatGroupsSet = existingVatGroups.filterValidVatGroups(now)
            .map { vatGroup -> AreExistingValidVatGroupsDifferentUseCase.IndexAndRate(
                vatGroup.index.value,
                vatGroup.value
            ) }
            .toSet()

        // DTOs are wrapped in VatGroup with 0L as the first argument, so the same
        // filterValidVatGroups rule applies to both sides.
        val newVatGroups = newVatGroupsDto.map { vatGroup ->
            VatGroup(
                0L,
                VatGroup.Index(vatGroup.index),
                vatGroup.validFrom,
                vatGroup.validTo,
                vatGroup.value
            )
        }

        val downloadedValidVatGroupsSet = newVatGroups.filterValidVatGroups(now)
            .map { vatGroup -> AreExistingValidVatGroupsDifferentUseCase.IndexAndRate(
                vatGroup.index.value,
                vatGroup.value
            ) }
            .toSet()

        // The boolean result of AreExistingValidVatGroupsDifferentUseCase on the two sets is
        // returned directly.
        return AreExistingValidVatGroupsDifferentUseCase(
            existingValidVatGroupsSet,
            downloadedValidVatGroupsSet
        )
    }

    /**
     * Returns null when the FrInfo command fails or yields no serial number. Otherwise the device
     * type is parsed from that serial number, with projectConfig.deviceType as the second
     * argument.
     */
    private suspend fun getPairedDeviceInfo(): PairedDeviceInfo? {
        val pairedSerialNumber = nativeProtocolClient
            .sendFrInfoCommand()
            .successOrNull()
            ?.serialNumber

        if (pairedSerialNumber == null) {
            log { Event.Info.Verbose("Paired serial number wasn't retrieved - failed to get FrInfo response.") }
            return null
        }

        return PairedDeviceInfo(
            pairedSerialNumber,
            parseSerialNumberToDeviceType(pairedSerialNumber, projectConfig.deviceType)
        )
    }
}

/**
 * Pairs the paired device's serial number with the type parsed from it, for use in the sync
 * request.
 */
private data class PairedDeviceInfo(
    val serialNumber: String,
    val deviceType: String,
)
