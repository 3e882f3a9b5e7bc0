/*
 * Binds the header of a RegisterReceiptRequest: five required attributes written under the v2
 * namespace prefix, each set through a plain setter before Simple serializes the request.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Header {

    @Attribute
    private Date RequestDate;
    @Attribute
    private String Uuid;
    /**
     * Primitive int, so the attribute is always present and reads 0 if it was never set.
     */
    @Attribute
    private int SendingCount;
    @Attribute
    private String SwId;
    /**
     * Boxed Boolean read and written as the Exception attribute; the getter hands back the box as
     * it is.
     */
    @Attribute
    private Boolean Exception;

    public Date getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(Date requestDate) {
        RequestDate = requestDate;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public int getSendingCount() {
        return SendingCount;
    }

    public void setSendingCount(int sendingCount) {
        SendingCount = sendingCount;
    }

    public String getSwId() {
        return SwId;
    }

    public void setSwId(String swId) {
        SwId = swId;
    }

    public Boolean getException() {
        return Exception;
    }

    public void setException(Boolean exception) {
        Exception = exception;
    }

}
