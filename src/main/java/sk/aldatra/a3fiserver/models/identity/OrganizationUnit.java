/*
 * Models the organization unit that runs a cash register, nested in IdentityData and mapped by the
 * Simple XML library under the eu prefix. The register code and CashRegisterType are required. The
 * unit name and its own PhysicalAddress are optional and stay null when absent. Its getters return
 * fields as they are, without the empty-string fallback that PhysicalAddress uses.
 */
package sk.aldatra.a3fiserver.models.identity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class OrganizationUnit {
    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String CashRegisterCode;
    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String OrganizationUnitName;
    /**
     * This is optional, so getPhysicalAddress returns null when the unit has no address of its
     * own.
     */
    @Element(required = false)
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private PhysicalAddress PhysicalAddress;
    /**
     * The element text is read as an enum constant and must match STANDARD or PORTABLE exactly, or
     * reading fails.
     */
    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private CashRegisterType CashRegisterType;

    public String getCashRegisterCode() {
        return CashRegisterCode;
    }

    public void setCashRegisterCode(String CashRegisterCode) {
        this.CashRegisterCode = CashRegisterCode;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public void setOrganizationUnitName(String OrganizationUnitName) {
        this.OrganizationUnitName = OrganizationUnitName;
    }

    public PhysicalAddress getPhysicalAddress() {
        return PhysicalAddress;
    }

    public void setPhysicalAddress(PhysicalAddress PhysicalAddress) {
        this.PhysicalAddress = PhysicalAddress;
    }

    public CashRegisterType getCashRegisterType() {
        return CashRegisterType;
    }

    public void setCashRegisterType(CashRegisterType CashRegisterType) {
        this.CashRegisterType = CashRegisterType;
    }
}
