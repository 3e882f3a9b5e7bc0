/*
 * Serializes a postal address as Simple XML attributes, with street and municipality required and
 * the rest optional, and renders it as a compact bracketed line.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class PhysicalAddress {

    @Attribute
    private String StreetName;

    @Attribute
    private String Municipality;

    /**
     * A boxed Integer, so an unset number stays null and the optional attribute is omitted rather
     * than written as 0.
     */
    @Attribute(required = false)
    private Integer PropertyRegistrationNumber;

    @Attribute(required = false)
    private String BuildingNumber;

    @Attribute(required = false)
    private String PostalCode;

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getMunicipality() {
        return Municipality;
    }

    public void setMunicipality(String municipality) {
        Municipality = municipality;
    }

    /**
     * Reports an absent number as -1, so callers cannot tell it apart from a stored -1.
     */
    public int getPropertyRegistrationNumber() {
        return PropertyRegistrationNumber != null ? PropertyRegistrationNumber : -1;
    }

    /**
     * Takes a primitive int, so once set, the number cannot be cleared back to null through this
     * setter.
     */
    public void setPropertyRegistrationNumber(int propertyRegistrationNumber) {
        PropertyRegistrationNumber = propertyRegistrationNumber;
    }

    public String getBuildingNumber() {
        return BuildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        BuildingNumber = buildingNumber;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }


    @Override
    public String toString() {
        return "PhysicalAddress{" +
                "StreetName='" + StreetName + '\'' +
                ", Municipality='" + Municipality + '\'' +
                ", PropertyRegistrationNumber=" + PropertyRegistrationNumber +
                ", BuildingNumber='" + BuildingNumber + '\'' +
                ", PostalCode='" + PostalCode + '\'' +
                '}';
    }

    /**
     * Appends each part only when it is present: Main, 12, 3, 12345 and Town give "[Main 12 / 3,
     * 12345 Town]". With every field null, the fixed separators remain and the result is "[,  ]".
     */
    public String toSimpleString() {
        String simpleString;

        simpleString = StreetName != null ? "[" + StreetName : "[";
        simpleString += PropertyRegistrationNumber != null ? " " + PropertyRegistrationNumber : "";
        simpleString += BuildingNumber != null ? " / " + BuildingNumber : "";
        simpleString += ", ";
        simpleString += PostalCode != null ? PostalCode : "";
        simpleString += " ";
        simpleString += Municipality != null ? Municipality : "";
        simpleString += "]";

        return simpleString;
    }

}
