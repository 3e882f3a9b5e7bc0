/*
 * Hands out document numbers one at a time and can reset them.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

interface DocumentNumberProvider {

    suspend fun nextDocumentNumber(): Int

    suspend fun resetDocumentNumber()

}
