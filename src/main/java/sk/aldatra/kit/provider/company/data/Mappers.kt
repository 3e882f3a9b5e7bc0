/*
 * Converts server payloads and database rows into the model types and database rows this package
 * uses.
 */
package sk.aldatra.kit.provider.company.data

import sk.aldatra.kit.provider.company.BankAccount as DbBankAccount
import sk.aldatra.kit.provider.company.data.model.BankAccount
import sk.aldatra.kit.provider.company.data.model.CompanyDetail
import sk.aldatra.kit.provider.server.company.data.model.BankAccountsDto
import sk.aldatra.kit.provider.server.company.data.model.CompanyDetailDto

/**
 * The DTO field vatPayer becomes isVatPayer, and every other field copies across under the same
 * name.
 */
internal fun CompanyDetailDto.toCompanyDetail(): CompanyDetail {
    return CompanyDetail(
        id = id,
        name = name,
        street = street,
        city = city,
        zipCode = zipCode,
        countryCode = countryCode,
        isVatPayer = vatPayer
    )
}

/**
 * Turns the server account list into database rows, one per account and in the same order. Fields
 * are passed by position as iban, name, swift, active.
 */
internal fun BankAccountsDto.toBankAccounts(): List<DbBankAccount> {
    return bankAccounts.map { account ->
        DbBankAccount(account.iban, account.name, account.swift, account.active)
    }
}

internal fun List<DbBankAccount>.toBankAccounts(): List<BankAccount> {
    return map { account -> BankAccount(account.iban, account.name, account.swift, account.active) }
}
