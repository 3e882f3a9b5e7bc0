/*
 * Carries the one required Id attribute of the receipt data in a register-receipt response; it is
 * mapped by the Simple XML library and nested in RegisterReceiptResponse.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt_response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class ReceiptData {
    @Attribute
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
