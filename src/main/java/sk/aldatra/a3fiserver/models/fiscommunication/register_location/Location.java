/*
 * Holds a register location as up to three optional child elements (GPS, physical address or
 * other), each in the v2 namespace. It can summarise whichever one is set into a single labelled
 * line.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Location {

    /**
     * All three children are optional, so any combination, including none, serializes; nothing
     * here enforces that exactly one is set.
     */
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element(required = false)
    private Gps Gps;

    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element(required = false)
    private PhysicalAddress PhysicalAddress;

    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    @Element(required = false)
    private Other Other;

    public Gps getGps() {
        return Gps;
    }

    public void setGps(Gps gps) {
        Gps = gps;
    }

    public Other getOther() {
        return Other;
    }

    public void setOther(Other other) {
        Other = other;
    }

    public PhysicalAddress getPhysicalAddress() {
        return PhysicalAddress;
    }

    public void setPhysicalAddress(PhysicalAddress physicalAddress) {
        PhysicalAddress = physicalAddress;
    }

    @Override
    public String toString() {
        return "Location{" +
                "Gps=" + Gps +
                ", Other=" + Other +
                ", PhysicalAddress=" + PhysicalAddress +
                '}';
    }

    /**
     * Picks one child by fixed precedence: GPS, then address, then other. A lower child is ignored
     * when a higher one exists, and with all three null the result is an empty string.
     */
    public String toSimpleString() {
        String simpleString = "";

        if (Gps != null) {
            simpleString = "Gps: " + Gps.toSimpleString();
        }
        else if (PhysicalAddress != null) {
            simpleString = "Adresa: " + PhysicalAddress.toSimpleString();
        }
        else if (Other != null) {
            simpleString = "Iné: " + Other.toSimpleString();
        }

        return simpleString;
    }

}
