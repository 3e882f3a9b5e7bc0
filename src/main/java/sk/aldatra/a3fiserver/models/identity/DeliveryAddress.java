/*
 * Wraps the required PostalCode element of a delivery address that sits inside PhysicalAddress,
 * mapped by the Simple XML library under the eu prefix.
 */
package sk.aldatra.a3fiserver.models.identity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class DeliveryAddress {

    @Element
    @Namespace(prefix = "eu", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private String PostalCode;

    /**
     * Returns an empty string instead of null when no code was set.
     */
    public String getPostalCode() {
        return PostalCode == null ? "" : PostalCode;
    }

    public void setPostalCode(String PostalCode) {
        this.PostalCode = PostalCode;
    }
}
