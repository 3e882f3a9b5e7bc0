/*
 * Declares flow-based access to text types: a lookup by id, the full list wrapped in Resource with
 * FailureType failures, and synchronization.
 */
package sk.aldatra.kit.provider.codelists.texts.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface TextTypesRepository {
    fun getTextTypeById(id: TextType.Id): Flow<TextType?>
    fun getTextTypes(): Flow<Resource<List<TextType>, FailureType>>
    /**
     * Callers may omit forceRestore, which then defaults to false.
     */
    fun synchronize(forceRestore: Boolean = false): Flow<Resource<Unit, FailureType>>
}
