/*
 * Binds the header of a location-registration response: Simple XML reads the three attributes
 * Uuid, ProcessDate and RequestUuid into the same-named fields, converting ProcessDate to a Date,
 * and the getters expose them. The namespace here differs from the one the receipt request classes
 * use.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location_response;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
public class Header {
    @Attribute
    private String Uuid;
    @Attribute
    private Date ProcessDate;
    @Attribute
    private String RequestUuid;

    public String getUuid() {
        return Uuid;
    }

    @SuppressWarnings("unused")
    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public Date getProcessDate() {
        return ProcessDate;
    }

    @SuppressWarnings("unused")
    public void setProcessDate(Date processDate) {
        ProcessDate = processDate;
    }

    public String getRequestUuid() {
        return RequestUuid;
    }

    @SuppressWarnings("unused")
    public void setRequestUuid(String requestUuid) {
        RequestUuid = requestUuid;
    }
}
