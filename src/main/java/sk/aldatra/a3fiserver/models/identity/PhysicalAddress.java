/*
 * Models a postal address used by both IdentityData and OrganizationUnit, mapped by the Simple XML
 * library under the eu prefix. StreetName, Municipality and Country are required elements, while
 * PropertyRegistrationNumber, BuildingNumber and a nested DeliveryAddress are optional. Every
 * String getter turns null into an empty string, but getDeliveryAddress can still return null.
 */
package sk.aldatra.a3fiserver.models.identity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class PhysicalAddress {
    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String StreetName;

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String Municipality;

    /**
     * This is optional; when it is absent, getPropertyRegistrationNumber returns an empty string.
     */
    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String PropertyRegistrationNumber;

    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String BuildingNumber;
    /**
     * This optional nested element holds only a postal code, and its getter has no empty fallback,
     * so callers must check for null.
     */
    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private DeliveryAddress DeliveryAddress;

    public String getStreetName() {
        return StreetName == null ? "" : StreetName;
    }

    public void setStreetName(String StreetName) {
        this.StreetName = StreetName;
    }

    public String getMunicipality() {
        return Municipality == null ? "" : Municipality;
    }

    public void setMunicipality(String Municipality) {
        this.Municipality = Municipality;
    }

    public String getPropertyRegistrationNumber() {
        return PropertyRegistrationNumber == null ? "" : PropertyRegistrationNumber;
    }

    public void setPropertyRegistrationNumber(String PropertyRegistrationNumber) {
        this.PropertyRegistrationNumber = PropertyRegistrationNumber;
    }

    public String getBuildingNumber() {
        return BuildingNumber == null ? "" : BuildingNumber;
    }

    public void setBuildingNumber(String BuildingNumber) {
        this.BuildingNumber = BuildingNumber;
    }

    public DeliveryAddress getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress DeliveryAddress) {
        this.DeliveryAddress = DeliveryAddress;
    }

    /**
     * Like the other String getters, this returns an empty string when the field is null, for
     * example on an address built in code with no country set.
     */
    public String getCountry() {
        return Country == null ? "" : Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String Country;
}
