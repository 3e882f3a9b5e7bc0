/*
 * Describes a corporate body together with its organization unit and address, mapped to and from
 * XML by the Simple XML library under the eu prefix. The corporate body name, Dic, PhysicalAddress
 * and OrganizationUnit are required elements. IcDph, Ico and the xsi schemaLocation attribute are
 * optional and stay null when absent.
 */
package sk.aldatra.a3fiserver.models.identity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class IdentityData {
    /**
     * This optional xsi attribute has no getter or setter, so only the library reads or writes it.
     */
    @Attribute(required = false)
    @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")
    private String schemaLocation;

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String CorporateBodyFullName;

    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String IcDph; // do not require

    /**
     * Unlike getCorporateBodyFullName, this may return null, because the element is optional.
     */
    public String getIcDph() {
        return IcDph;
    }

    public void setIcDph(String IcDph) {
        this.IcDph = IcDph;
    }

    /**
     * A null name becomes an empty string here, while the other getters in this class return their
     * fields as they are.
     */
    public String getCorporateBodyFullName() {
        return CorporateBodyFullName == null ? "" : CorporateBodyFullName;
    }

    public void setCorporateBodyFullName(String CorporateBodyFullName) {
        this.CorporateBodyFullName = CorporateBodyFullName;
    }

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private OrganizationUnit OrganizationUnit;

    /**
     * Returns null when the optional Ico element was absent.
     */
    public String getIco() {
        return Ico;
    }

    public void setIco(String Ico) {
        this.Ico = Ico;
    }

    public OrganizationUnit getOrganizationUnit() {
        return OrganizationUnit;
    }

    public void setOrganizationUnit(OrganizationUnit OrganizationUnit) {
        this.OrganizationUnit = OrganizationUnit;
    }

    public PhysicalAddress getPhysicalAddress() {
        return PhysicalAddress;
    }

    public void setPhysicalAddress(PhysicalAddress PhysicalAddress) {
        this.PhysicalAddress = PhysicalAddress;
    }

    public String getDic() {
        return Dic;
    }

    public void setDic(String Dic) {
        this.Dic = Dic;
    }


    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String Ico; // do not require

    /**
     * This is the required top-level address, separate from the optional address inside
     * OrganizationUnit.
     */
    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private PhysicalAddress PhysicalAddress;

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String Dic;
}
