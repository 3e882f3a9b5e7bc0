/*
 * Maps the RegisterLocationResponse root element onto a required Header child and an optional
 * Warning child. Simple therefore fails to read a response that has no header, but leaves Warning
 * null when none is sent.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location_response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "RegisterLocationResponse")
@Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
public class RegisterLocationResponse {
    @Element
    @Namespace(prefix = "ns1", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private Header Header;
    /**
     * Optional, so this is null when the response carries no warning and callers must check it
     * before use.
     */
    @Element(required = false)
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
    private Warning Warning;

    @SuppressWarnings("unused")
    public Header getHeader() {
        return Header;
    }

    @SuppressWarnings("unused")
    public void setHeader(Header header) {
        Header = header;
    }

    @SuppressWarnings("unused")
    public Warning getWarning() {
        return Warning;
    }

    @SuppressWarnings("unused")
    public void setWarning(Warning warning) {
        Warning = warning;
    }
}
