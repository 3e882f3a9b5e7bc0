package sk.aldatra.kit.provider.device.data.model.fiscal

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Maps to the eu:DeliveryAddress element of a PhysicalAddress; it holds the postal code alone.
 */
@Serializable
@XmlSerialName(
    value = "DeliveryAddress",
    namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
    prefix = "eu",
)
data class DeliveryAddress(
    @XmlElement(true)
    @XmlSerialName(
        value = "PostalCode",
        namespace = "http://financnasprava.sk/ekasa/udaje/schema/v2",
        prefix = "eu",
    )
    val postalCode: String,
)
