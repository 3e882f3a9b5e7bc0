package sk.aldatra.kit.provider.codelists.bills.domain.repository

/**
 * Supplies a unique number paired with an instant as UniqueNumberData.
 */
interface BillNumberProvider {

    suspend fun uniqueNumber(): UniqueNumberData

}
