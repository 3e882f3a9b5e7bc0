/*
 * Describes a physical address for XML encoding and decoding with kotlinx.serialization and
 * xmlutil, with every element in the same namespace under the prefix "eu". The five string fields
 * are marked as child elements; only the nested DeliveryAddress carries XmlElement(false).
 */
package sk.aldatra.kit.provider.device.data.model.fiscal

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The class-level XmlSerialName names the enclosing element PhysicalAddress.
 */
@Serializable
@XmlSerialName(
    value = "PhysicalAddress",
    namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
    prefix = "eu",
)
/**
 * No property is nullable or has a default, so decoding fails with a missing-field error whenever
 * any of the six is absent from the input.
 */
data class PhysicalAddress(
    @XmlElement(true)
    @XmlSerialName(
        value = "Country",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val country: String,

    @XmlElement(true)
    @XmlSerialName(
        value = "Municipality",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val municipality: String,

    @XmlElement(true)
    @XmlSerialName(
        value = "StreetName",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val streetName: String,

    @XmlElement(true)
    @XmlSerialName(
        value = "BuildingNumber",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val buildingNumber: String,

    @XmlElement(true)
    @XmlSerialName(
        value = "PropertyRegistrationNumber",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val propertyRegistrationNumber: String,

    @XmlElement(false)
    @XmlSerialName(
        value = "DeliveryAddress",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val deliveryAddress: DeliveryAddress,
)
