/*
 * Maps the RegisterReceiptResponse root element to objects with the Simple XML library. It holds a
 * required Header and ReceiptData, each under the v2 prefix, plus an optional Warning. Callers
 * read a parsed response through the getters, and the setters let code build or change one
 * directly.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt_response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root(name = "RegisterReceiptResponse")
public class RegisterReceiptResponse {

    /**
     * Reading fails if Header or ReceiptData is missing, while a missing Warning leaves that field
     * null, so getWarning may return null.
     */
    @Element
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private Header Header;
    @Element
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private ReceiptData ReceiptData;

//    dont require
    @Element(required = false)
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private Warning Warning;

    public Header getHeader() {
        return Header;
    }

    public void setHeader(Header header) {
        Header = header;
    }

    public Warning getWarning() {
        return Warning;
    }

    public void setWarning(Warning warning) {
        Warning = warning;
    }

    public ReceiptData getReceiptData() {
        return ReceiptData;
    }

    public void setReceiptData(ReceiptData receiptData) {
        this.ReceiptData = receiptData;
    }
}
