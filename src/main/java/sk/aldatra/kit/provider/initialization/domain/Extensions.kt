package sk.aldatra.kit.provider.initialization.domain

import sk.aldatra.kit.provider.company.data.model.CompanyDetail
import sk.aldatra.kit.provider.device.data.model.DeviceInfo

/**
 * Every field is copied across under the same name.
 */
fun DeviceInfo.CompanyInfo.toCompanyDetail(): CompanyDetail =
    CompanyDetail(
        id = id,
        name = name,
        street = street,
        city = city,
        zipCode = zipCode,
        countryCode = countryCode,
        isVatPayer = isVatPayer,
    )
