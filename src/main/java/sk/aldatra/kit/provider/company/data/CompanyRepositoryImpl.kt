package sk.aldatra.kit.provider.company.data

/**
 * One key string per CompanyDetail field, id through isVatPayer.
 */
private const val COMPANY_ID = "company_id"
private const val COMPANY_NAME = "company_name"
private const val COMPANY_STREET = "company_street"
private const val COMPANY_CITY = "company_city"
private const val COMPANY_ZIP_CODE = "company_zip_code"
private const val COMPANY_COUNTRY_CODE = "company_country_code"
private const val IS_COMPANY_VAT_PAYER = "is_company_vat_payer"
