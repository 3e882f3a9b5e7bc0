/*
 * Holds the header of a register-receipt response, filled by the Simple XML library from three
 * required attributes; RegisterReceiptResponse nests it as its Header element, and the accessors
 * pass values through unchanged.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt_response;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root
public class Header {
    /**
     * The library parses this attribute into a Date, and if it is absent reading fails, because
     * attributes are required by default.
     */
    @Attribute
    private Date ProcessDate;
    @Attribute
    private String RequestUuid;

    @Attribute
    private String Uuid;

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String uuid) {
        this.Uuid = uuid;
    }

    public Date getProcessDate() {
        return ProcessDate;
    }

    public void setProcessDate(Date processDate) {
        this.ProcessDate = processDate;
    }

    public String getRequestUuid() {
        return RequestUuid;
    }

    public void setRequestUuid(String requestUuid) {
        this.RequestUuid = requestUuid;
    }
}
