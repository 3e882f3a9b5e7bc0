/*
 * Exposes users kept in the local code-list store, mapped to the domain User type, and
 * synchronizes them from the server. A sync first decides whether the stored cashiers timestamp
 * must be cleared, then reads the device serial number and sends it with the device type and the
 * current timestamp. The returned cashiers are written locally and the new timestamp saved, in
 * that order, before success is emitted.
 */
package sk.aldatra.kit.provider.codelists.users.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource
import sk.aldatra.kit.provider.codelists.users.domain.User
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.users.data.UsersRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

internal class UsersRepositoryImpl(
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
    private val codeListsSettingsDataSource: CodeListsSettingsDataSource,
    private val usersRemoteDataSource: UsersRemoteDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
) : UsersRepository {
    /**
     * Takes only the first emission of the local query, so the result is a one-time lookup; null
     * comes back when the flow emits nothing or the stored entity is null.
     */
    override suspend fun getByPersonalNumber(personalNumber: String): User? {
        return codeListsLocalDataSource.getUserByPersonalNumber(personalNumber).firstOrNull()
            ?.toUser()
    }

    override suspend fun getUserById(id: User.Id): User? {
        return codeListsLocalDataSource.selectUserById(id.value).firstOrNull()?.toUser()
    }

    /**
     * Unlike the lookups above, this stays live: every new list from the store is mapped again to
     * users.
     */
    override fun getUsersFlow(): Flow<List<User>> {
        return codeListsLocalDataSource.users.map { entities ->
            entities.map { it.toUser() }
        }
    }

    /**
     * forceRestore also goes on to updateUsers; when the timestamp is missing, only the timestamp
     * is cleared, while updateUsers still receives false.
     */
    override fun synchronize(
        forceRestore: Boolean
    ): Flow<Resource<Unit, FailureType>> {
        return flow {
            // Clearing must happen before the request below reads the timestamp, so a forced or
            // first sync sends the timestamp as null.
            if (forceRestore) {
                // Remove saved timestamp.
                codeListsSettingsDataSource.setCashiersTimestamp(
                    null
                )
            } else {
                // Check if there is local data.
                val storedTimeStamp =
                    codeListsSettingsDataSource.cashiersTimestamp.firstOrNull()
                // Both a null and an empty string count as no local data, so a stored "" behaves
                // like a first sync.
                if (storedTimeStamp.isNullOrEmpty()) {
                    // No local stored data, proceed as force restore.
                    // Remove saved timestamp.
                    codeListsSettingsDataSource.setCashiersTimestamp(
                        null
                    )
                }
            }
            serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
                    usersRemoteDataSource
                        .getCashiers(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = serialNumber,
                                timestamp = codeListsSettingsDataSource.cashiersTimestamp
                                    .firstOrNull()
                            )
                        ).then(this) { cashiersResponse ->
                    codeListsLocalDataSource.updateUsers(
                        forceRestore, cashiersResponse.cashiers
                    )
                    // Saved only after updateUsers returns; if that write throws, the old
                    // timestamp stays and the next sync asks for the same changes again.
                    codeListsSettingsDataSource.setCashiersTimestamp(
                        cashiersResponse.newTimestamp
                    )
                    // Reached only once both local writes are done.
                    emit(Resource.Success(Unit))
                }
            }
        }
    }
}
