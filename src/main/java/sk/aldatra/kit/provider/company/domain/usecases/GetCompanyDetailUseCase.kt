/*
 * Fetches a company's detail by delegating to CompanyRepository. The device type comes from
 * ProjectConfig, so callers pass only the id and two country codes. The repository's flow is
 * returned unchanged, with no mapping or caching.
 */
package sk.aldatra.kit.provider.company.domain.usecases

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.company.data.model.CompanyDetail
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class GetCompanyDetailUseCase(
    private val companyRepository: CompanyRepository,
    private val projectConfig: ProjectConfig,
) {
    /**
     * As an operator invoke, an injected instance is called like a function with three arguments,
     * and the fourth repository argument is always projectConfig.deviceType.
     */
    suspend operator fun invoke(
        id: String,
        countryCode: String,
        businessCountryCode: String,
    ): Flow<Resource<CompanyDetail, FailureType.Network>> {
        return companyRepository.getCompanyDetail(
            id,
            countryCode,
            businessCountryCode,
            projectConfig.deviceType,
        )
    }
}
