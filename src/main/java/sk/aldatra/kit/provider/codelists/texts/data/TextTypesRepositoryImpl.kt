/*
 * Exposes text types from local code-list storage as a flow of Resource values and keeps that
 * storage in step with the server. Reads map stored rows to TextType on the injected default
 * dispatcher. synchronize builds a request from the device serial number and the stored timestamp,
 * fetches texts remotely, writes them locally and then saves the server's new timestamp.
 */
package sk.aldatra.kit.provider.codelists.texts.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.texts.data.TextsRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal class TextTypesRepositoryImpl(
    defaultCoroutineDispatcher: CoroutineDispatcher,
    private val textsRemoteDataSource: TextsRemoteDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
    private val codeListsSettingsDataSource: CodeListsSettingsDataSource,
) : TextTypesRepository {

    /**
     * Built once in init, so every getTextTypes caller gets this same mapped flow; a Failure keeps
     * its type and Loading passes through unchanged.
     */
    private val textTypes: Flow<Resource<List<TextType>, FailureType.Database>>

    init {
        textTypes = codeListsLocalDataSource.textTypes
            .map { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.data.toTextTypes())
                    is Resource.Failure -> Resource.Failure(resource.type)
                    Resource.Loading -> Resource.Loading
                }
            }.flowOn(defaultCoroutineDispatcher)
    }

    override fun getTextTypes(): Flow<Resource<List<TextType>, FailureType>> = textTypes

    override fun synchronize(forceRestore: Boolean): Flow<Resource<Unit, FailureType>> = flow {
        if (forceRestore) {
            // Clearing the stored timestamp first means the request below reads it back and is
            // sent without a timestamp.
            codeListsSettingsDataSource.setTextTypesTimestamp(null)
        }
        // The nested then calls run in order: no request is built until a serial number is
        // available, and nothing is stored until the remote response arrives.
        serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
            val remoteRequest = DeviceDataRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber,
                timestamp = codeListsSettingsDataSource.textTypesTimestamp.firstOrNull()
            )
            textsRemoteDataSource.getTexts(remoteRequest).then(this) { response ->
                codeListsLocalDataSource.update(forceRestore, response)
                // The timestamp is saved only after the local update has run, so an exception
                // thrown by update leaves the old timestamp for the next sync.
                codeListsSettingsDataSource.setTextTypesTimestamp(response.newTimestamp)
                // Success is emitted only once both writes have completed.
                emit(Resource.Success(Unit))
            }
        }
    }

    /**
     * Returns the first matching row mapped to TextType, or null when the lookup yields no rows.
     */
    override fun getTextTypeById(id: TextType.Id): Flow<TextType?> {
        return codeListsLocalDataSource.getTextTypesById(id.value)
            .map { textTypes ->
                textTypes.toTextTypes().firstOrNull()
            }
    }
}
