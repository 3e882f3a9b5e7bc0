/*
 * Describes one company's detail record for kotlinx.serialization, with registration, VAT, address
 * and country fields.
 */
package sk.aldatra.kit.provider.server.company.data.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "id" fills recordId, while "companyId" fills id. Every property without SerialName
 * uses its own name as its key. Only establishmentDate may be null.
 */
@Serializable
data class CompanyDetailDto(
    @SerialName("id")
    val recordId: Int,
    @SerialName("companyId")
    val id: String,
    @SerialName("companyName")
    val name: String,
    @SerialName("companyType")
    val type: Int,
    val entityType: Int,
    val registration: String,
    val vatPayer: Boolean,
    val vat: String,
    val vatNumber: String,
    val street: String,
    val city: String,
    val zipCode: String,
    val countryCode: String,
    val businessCountryCode: String,
    val establishmentDate: LocalDateTime?,
    val sharedArticles: String
)
