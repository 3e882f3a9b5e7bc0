/*
 * Maps an organization unit element of the shown fiscal data schema to a Kotlin data class that
 * kotlinx serialization with xmlutil reads and writes as XML, with every name under one namespace
 * and the "eu" prefix.
 */
package sk.aldatra.kit.provider.device.data.model.fiscal

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Name, code and type are written as child elements; code and type are non-null, while the unit
 * name and nested PhysicalAddress may be null.
 */
@Serializable
@XmlSerialName(value = "OrganizationUnit", namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2", prefix = "eu")
data class OrganizationUnit(
    @XmlSerialName(value = "OrganizationUnitName", namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2", prefix = "eu")
    @XmlElement(true)
    val organizationUnitName: String?,
    @XmlSerialName(value = "CashRegisterCode", namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2", prefix = "eu")
    @XmlElement(true)
    val cashRegisterCode: String,
    @XmlSerialName(value = "CashRegisterType", namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2", prefix = "eu")
    @XmlElement(true)
    val cashRegisterType: String,
    @XmlSerialName(value = "PhysicalAddress", namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2", prefix = "eu")
    @XmlElement(false)
    val physicalAddress: PhysicalAddress?,
)
