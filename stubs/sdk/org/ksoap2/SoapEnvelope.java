// Stand-in for ksoap2-android (org.ksoap2.SoapEnvelope), a SOAP client library that no registry serves: the
// SOAP 1.1/1.2 envelope. write() puts out Header (headerOut) and Body (writeBody); parse() reads Header
// into headerIn and the Body into bodyIn (a SoapFault when the body holds a fault).
package org.ksoap2;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerIn;
    public Element[] headerOut;
    public String encodingStyle;
    public int version;
    public String env;
    public String enc;
    public String xsi;
    public String xsd;

    /**
     * For VER10 this stub still puts the 2001 XML Schema namespaces in xsi and xsd, unlike ksoap2,
     * which picks the 1999 ones for that version.
     */
    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER12) {
            env = ENV2003;
            enc = ENC2003;
        } else {
            env = ENV;
            enc = ENC;
        }
        xsi = XSI;
        xsd = XSD;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writeHeader(writer);
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    public void writeHeader(XmlSerializer writer) throws IOException {
        if (headerOut != null) {
            for (Element element : headerOut) {
                if (element != null) {
                    element.write(writer);
                }
            }
        }
    }

    public void writeBody(XmlSerializer writer) throws IOException {
        if (encodingStyle != null) {
            writer.attribute(env, "encodingStyle", encodingStyle);
        }
        ((Node) bodyOut).write(writer);
    }

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env) && parser.getName().equals("Header")) {
            parseHeader(parser);
            parser.require(XmlPullParser.END_TAG, env, "Header");
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, env, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    public void parseHeader(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        List<Element> elements = new ArrayList<>();
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Element element = new Element();
            element.parse(parser);
            elements.add(element);
            parser.nextTag();
        }
        headerIn = elements.toArray(new Element[0]);
    }

    /** Reads the body's content into bodyIn: a fault becomes a SoapFault, anything else a kdom Node. */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env) && parser.getName().equals("Fault")) {
            // SOAP 1.1 and SOAP 1.2 faults both become a plain SoapFault here, unlike ksoap2,
            // which builds a SoapFault12 when the envelope is VER12.
            bodyIn = parseFault(parser);
            parser.nextTag();
        } else {
            Node node = bodyIn instanceof Node ? (Node) bodyIn : new Node();
            node.parse(parser);
            bodyIn = node;
        }
    }

    /**
     * Only code, string and actor are kept, and the fault's detail element is dropped, unlike
     * ksoap2's SoapFault, which keeps it in its detail field.
     */
    protected SoapFault parseFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        Element element = new Element();
        element.parse(parser);
        for (int i = 0; i < element.getChildCount(); i++) {
            Element child = element.getElement(i);
            if (child == null) {
                continue;
            }
            String name = child.getName();
            if ("faultcode".equals(name) || "Code".equals(name)) {
                fault.faultcode = deepText(child);
            } else if ("faultstring".equals(name) || "Reason".equals(name)) {
                fault.faultstring = deepText(child);
            } else if ("faultactor".equals(name) || "Role".equals(name)) {
                fault.faultactor = deepText(child);
            }
        }
        return fault;
    }

    private static String deepText(Element element) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < element.getChildCount(); i++) {
            if (element.getType(i) == Node.TEXT) {
                text.append(element.getText(i));
            } else if (element.getElement(i) != null) {
                String inner = deepText(element.getElement(i));
                if (!inner.isEmpty()) {
                    return inner;
                }
            }
        }
        return text.toString().trim();
    }
}
