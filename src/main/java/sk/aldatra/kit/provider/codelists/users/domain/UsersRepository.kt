/*
 * Contract for looking up users by personal number or id, observing the user list as a flow, and
 * running a synchronization that reports Resource results.
 */
package sk.aldatra.kit.provider.codelists.users.domain

import kotlinx.coroutines.flow.Flow

import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface UsersRepository {
    suspend fun getByPersonalNumber(personalNumber: String): User?
    suspend fun getUserById(id: User.Id): User?
    fun getUsersFlow(): Flow<List<User>>
    fun synchronize(forceRestore: Boolean = false): Flow<Resource<Unit, FailureType>>
}
