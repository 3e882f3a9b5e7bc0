/*
 * Top payload of a location registration: Dic, cash register code and creation date as required
 * attributes, with a required Location child element.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class LocationData {

    @Attribute
    private String Dic;

    @Attribute
    private String CashRegisterCode;

    /**
     * The capitalised field names double as attribute names, since the annotations give no
     * explicit name.
     */
    @Attribute
    private Date CreateDate;


    //deti

    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element
    private Location Location;

    /**
     * The Location child is this class's only element and is required, unlike the optional
     * children inside Location itself.
     */
    public String getCashRegisterCode() {
        return CashRegisterCode;
    }

    public void setCashRegisterCode(String cashRegisterCode) {
        CashRegisterCode = cashRegisterCode;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public String getDic() {
        return Dic;
    }

    public void setDic(String dic) {
        Dic = dic;
    }

    public Location getLocation() {
        return Location;
    }

    public void setLocation(Location location) {
        Location = location;
    }
}
