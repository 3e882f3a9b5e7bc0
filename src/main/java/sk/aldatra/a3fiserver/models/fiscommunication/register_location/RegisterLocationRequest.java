/*
 * Root XML message RegisterLocationRequest, pairing a Header with a LocationData element, both in
 * the v2 namespace.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "RegisterLocationRequest")
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class RegisterLocationRequest {

    /**
     * Both children are mapped as required elements, and the field names supply the element names.
     */
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element
    private Header Header;

    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element
    private LocationData LocationData;


    public Header getHeader() {
        return Header;
    }

    public void setHeader(Header header) {
        Header = header;
    }

    public LocationData getLocationData() {
        return LocationData;
    }

    public void setLocationData(LocationData Data) {
        LocationData = Data;
    }
}
