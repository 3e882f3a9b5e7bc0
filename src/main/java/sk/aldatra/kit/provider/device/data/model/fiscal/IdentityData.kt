/*
 * Maps a taxpayer identity record to and from XML with kotlinx.serialization and xmlutil, putting
 * the root and every child element under one namespace and prefix.
 */
package sk.aldatra.kit.provider.device.data.model.fiscal

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Shared by the root and each property name, so every element is qualified by the same namespace.
 */
private const val NAME_SPACE = "http://financnasprava.sk/ekasa/udaje/schema/v2"
private const val PREFIX = "eu"

/**
 * Ico and IcDph are nullable, so records without them are accepted, while Dic and
 * CorporateBodyFullName are required.
 */
@Serializable
@XmlSerialName("IdentityData", NAME_SPACE, PREFIX)
data class IdentityData(
    @XmlSerialName("Ico", NAME_SPACE, PREFIX)
    @XmlElement(true)
    val ico: String?,
    @XmlSerialName("Dic", NAME_SPACE, PREFIX)
    @XmlElement(true)
    val dic: String,
    @XmlSerialName("IcDph", NAME_SPACE, PREFIX)
    @XmlElement(true)
    val icDph: String?,
    @XmlSerialName("CorporateBodyFullName", NAME_SPACE, PREFIX)
    @XmlElement(true)
    val corporateBodyFullName: String,
    @XmlSerialName("OrganizationUnit", NAME_SPACE, PREFIX)
    @XmlElement(false)
    val organizationUnit: OrganizationUnit,
    @XmlSerialName("PhysicalAddress", NAME_SPACE, PREFIX)
    @XmlElement(false)
    val physicalAddress: PhysicalAddress,
)
