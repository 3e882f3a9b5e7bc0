// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope), a SOAP client library
// that no registry serves: writes a SoapObject body (properties as elements, values through the mapped
// Marshals, xsi:type unless implicitTypes) and reads a response body back into SoapObject/SoapPrimitive
// trees (a value with a mapped xsi:type through its Marshal).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {

    protected static final String TYPE_LABEL = "type";
    protected static final String NIL_LABEL = "nil";
    protected static final String NULL_LABEL = "null";

    public boolean implicitTypes;
    protected boolean addAdornments = true;

    private final List<Object[]> mappings = new ArrayList<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        mappings.add(new Object[]{namespace, name, clazz, marshal});
    }

    /**
     * {namespace, type name, null, marshal or null} of a value: a mapped class first, then the xsd
     * types of strings, numbers and booleans, a SoapObject's own name, else the class's simple name.
     */
    public Object[] getInfo(Object type, Object instance) {
        Object key = type != null ? type : instance instanceof SoapObject ? instance : instance.getClass();
        for (Object[] mapping : mappings) {
            if (mapping[2] == key) {
                return new Object[]{mapping[0], mapping[1], null, mapping[3]};
            }
        }
        if (key instanceof SoapObject) {
            return new Object[]{((SoapObject) key).getNamespace(), ((SoapObject) key).getName(), null, null};
        }
        if (key == String.class) {
            return new Object[]{xsd, "string", null, null};
        }
        if (key == Integer.class) {
            return new Object[]{xsd, "int", null, null};
        }
        if (key == Long.class) {
            return new Object[]{xsd, "long", null, null};
        }
        if (key == Boolean.class) {
            return new Object[]{xsd, "boolean", null, null};
        }
        return new Object[]{null, key instanceof Class ? ((Class<?>) key).getSimpleName() : String.valueOf(key), null, null};
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            writer.startTag(body.getNamespace(), body.getName());
            writeObjectBody(writer, body);
            writer.endTag(body.getNamespace(), body.getName());
        } else {
            super.writeBody(writer);
        }
    }

    public void writeObjectBody(XmlSerializer writer, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            Object value = info.getValue();
            if (value == SoapPrimitive.NullSkip) {
                continue;
            }
            String namespace = info.namespace != null ? info.namespace : "";
            writer.startTag(namespace, info.name);
            writeProperty(writer, value, info);
            writer.endTag(namespace, info.name);
        }
    }

    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? NIL_LABEL : NULL_LABEL, "true");
            return;
        }
        Object[] qName = getInfo(null, obj);
        if (!implicitTypes && qName[0] != null) {
            String prefix = writer.getPrefix((String) qName[0], true);
            writer.attribute(xsi, TYPE_LABEL, prefix + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal) throws IOException {
        if (marshal != null) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof SoapObject) {
            writeObjectBody(writer, (SoapObject) element);
        } else if (element instanceof Vector) {
            for (Object item : (Vector<?>) element) {
                writer.startTag("", "item");
                writeProperty(writer, item, new PropertyInfo());
                writer.endTag("", "item");
            }
        } else {
            writer.text(element.toString());
        }
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            bodyIn = parseFault(parser);
            parser.nextTag();
            return;
        }
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Object value = read(parser);
            if (bodyIn == null) {
                bodyIn = value;
            }
            parser.nextTag();
        }
    }

    /** Reads the children of the element the parser is on into the object, up to its end tag. */
    public void readSerializable(XmlPullParser parser, SoapObject object) throws IOException, XmlPullParserException {
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            String childName = parser.getName();
            String childNamespace = parser.getNamespace();
            Object value = read(parser);
            PropertyInfo info = new PropertyInfo();
            info.name = childName;
            info.namespace = childNamespace;
            info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
            info.setValue(value);
            object.addProperty(info);
        }
    }

    /**
     * The element the parser is on, up to its end tag: null when nil, a mapped type through its
     * Marshal, a SoapObject when it has child elements, else a SoapPrimitive of its text.
     */
    protected Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String nil = parser.getAttributeValue(xsi, NIL_LABEL);
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, NULL_LABEL);
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            skip(parser);
            return null;
        }
        String xsiType = parser.getAttributeValue(xsi, TYPE_LABEL);
        if (xsiType != null) {
            int colon = xsiType.indexOf(':');
            String typeName = colon >= 0 ? xsiType.substring(colon + 1) : xsiType;
            String typeNamespace = parser.getNamespace(colon >= 0 ? xsiType.substring(0, colon) : "");
            for (Object[] mapping : mappings) {
                if (typeName.equals(mapping[1]) && (typeNamespace == null || typeNamespace.equals(mapping[0])) && mapping[3] != null) {
                    return ((Marshal) mapping[3]).readInstance(parser, namespace, name, null);
                }
            }
        }
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                String childNamespace = parser.getNamespace();
                Object value = read(parser);
                PropertyInfo info = new PropertyInfo();
                info.name = childName;
                info.namespace = childNamespace;
                info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
                info.setValue(value);
                object.addProperty(info);
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in " + name);
            }
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
