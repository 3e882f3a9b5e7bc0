/*
 * Serves company data from three places: the current company's details are kept as separate keys
 * in local settings, bank accounts are kept in the local database, and fresh details and accounts
 * come from server data sources. getCurrentCompanyDetail and setCurrentCompanyDetail read and
 * write the same seven keys. getBankAccounts and getCompanyDetail convert Success data into model
 * types and pass Failure and Loading through. synchronizeBankAccounts fetches accounts from the
 * server and then rewrites the local table that getBankAccounts reads.
 */
package sk.aldatra.kit.provider.company.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.company.data.model.BankAccount
import sk.aldatra.kit.provider.company.data.model.CompanyDetail
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.server.company.data.BankAccountsDataSource
import sk.aldatra.kit.provider.server.company.data.CompanyDetailDataSource
import sk.aldatra.kit.provider.server.company.data.model.BankAccountsRequest
import sk.aldatra.kit.provider.server.company.data.model.CompanyDetailRequest
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.common.combine
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val COMPANY_ID = "company_id"
private const val COMPANY_NAME = "company_name"
private const val COMPANY_STREET = "company_street"
private const val COMPANY_CITY = "company_city"
private const val COMPANY_ZIP_CODE = "company_zip_code"
private const val COMPANY_COUNTRY_CODE = "company_country_code"
private const val IS_COMPANY_VAT_PAYER = "is_company_vat_payer"

class CompanyRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val companyDetailDataSource: CompanyDetailDataSource,
    private val bankAccountsDataSource: BankAccountsDataSource,
    private val localSettingsRepository: LocalSettingsRepository,
    private val bankAccountsLocalDataSource: BankAccountsLocalDataSource
) : CompanyRepository {

    /**
     * Joins the seven setting flows with the combine from tool.common. The detail is built only
     * when every value is non-null, so one missing key, such as an unset VAT flag, makes the
     * result null.
     */
    override fun getCurrentCompanyDetail(): Flow<CompanyDetail?> = combine(
        localSettingsRepository.getStringFlow("company_id"),
        localSettingsRepository.getStringFlow("company_name"),
        localSettingsRepository.getStringFlow("company_street"),
        localSettingsRepository.getStringFlow("company_city"),
        localSettingsRepository.getStringFlow("company_zip_code"),
        localSettingsRepository.getStringFlow("company_country_code"),
        localSettingsRepository.getBooleanFlow("is_company_vat_payer")
    ) { id, name, street, city, zipCode, countryCode, isVatPayer ->
        if ((id != null) && (name != null) && (street != null) && (city != null) && (zipCode != null) && (countryCode != null) && (isVatPayer != null)) {
            CompanyDetail(
                id = id,
                name = name,
                street = street,
                city = city,
                zipCode = zipCode,
                countryCode = countryCode,
                isVatPayer = isVatPayer
            )
        } else null
    }

    /**
     * Converts database rows to model accounts. A Failure keeps its database failure type, and
     * flowOn runs this mapping on the default dispatcher.
     */
    override fun getBankAccounts(): Flow<Resource<List<BankAccount>, FailureType.Database>> = bankAccountsLocalDataSource.bankAccounts.map {
        when (it) {
            is Resource.Success -> Resource.Success(it.data.toBankAccounts())
            is Resource.Failure -> Resource.Failure(it.type)
            is Resource.Loading -> Resource.Loading
        }
    }.flowOn(defaultCoroutineDispatcher)


    /**
     * The arguments go into CompanyDetailRequest by position, so their order must match that
     * constructor. A Failure keeps its network failure type, and Loading passes through unchanged.
     */
    override suspend fun getCompanyDetail(
        id: String,
        countryCode: String,
        businessCountryCode: String,
        deviceType: String
    ): Flow<Resource<CompanyDetail, FailureType.Network>> =
        companyDetailDataSource.getCompanyDetail(
            CompanyDetailRequest(
                id,
                countryCode,
                businessCountryCode,
                deviceType
            )
        ).map {
            when (it) {
                is Resource.Success -> Resource.Success(it.data.toCompanyDetail())
                is Resource.Failure -> Resource.Failure(it.type)
                is Resource.Loading -> Resource.Loading
            }
        }

    /**
     * Writes each field under the key that getCurrentCompanyDetail reads. The key strings must
     * match exactly, or the read flow stays null.
     */
    override suspend fun setCurrentCompanyDetail(detail: CompanyDetail) {
        localSettingsRepository.putOrRemove("company_id", detail.id)
        localSettingsRepository.putOrRemove("company_name", detail.name)
        localSettingsRepository.putOrRemove("company_street", detail.street)
        localSettingsRepository.putOrRemove("company_city", detail.city)
        localSettingsRepository.putOrRemove("company_zip_code", detail.zipCode)
        localSettingsRepository.putOrRemove("company_country_code", detail.countryCode)
        localSettingsRepository.putOrRemove("is_company_vat_payer", detail.isVatPayer)
    }

    /**
     * The flow collector is handed to then, and its block receives the fetched payload. The local
     * write finishes before Success(Unit) is emitted, so by the time a collector sees Success, the
     * table already holds the new accounts.
     */
    override suspend fun synchronizeBankAccounts(
        deviceType: String,
        serialNumber: String
    ): Flow<Resource<Unit, FailureType>> = flow {
        bankAccountsDataSource.getBankAccounts(
            BankAccountsRequest(
                deviceType = deviceType,
                serialNumber = serialNumber
            )
        ).then(this) {
            bankAccountsLocalDataSource.update(it)
            emit(Resource.Success(Unit))
        }
    }
}
