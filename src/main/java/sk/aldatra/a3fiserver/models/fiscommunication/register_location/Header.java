/*
 * Request header sent as four required Simple XML attributes: request date, UUID, sending count
 * and software id.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Header {

    /**
     * The Date is turned into attribute text by Simple XML's own date handling, not by this class.
     */
    @Attribute
    private Date RequestDate;

    @Attribute
    private String Uuid;

    /**
     * A primitive int, so the attribute is always written and defaults to 0 when never set.
     */
    @Attribute
    private int SendingCount;

    @Attribute
    private String SwId;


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
}
