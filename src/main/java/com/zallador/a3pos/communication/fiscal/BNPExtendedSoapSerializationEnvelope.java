/*
 * Customizes ksoap2 serialization for the fiscal web service. The constructor registers marshals
 * for UUID, Date and float values. writeProperty adds xsi:type attributes from a static map of
 * "namespace^^name" keys to classes. The read helpers turn kdom elements and responses into
 * SoapObject, SoapPrimitive or typed results. The one classNames map drives both directions: an
 * entry changes how matching objects are written and which class get builds for a matching
 * SoapObject.
 */
package com.zallador.a3pos.communication.fiscal;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class BNPExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {

    protected static final int QNAME_NAMESPACE = 0;
    private static final String TYPE_LABEL = "type";

    /**
     * Static, so it is shared by every envelope. Keys join a namespace and an element name with
     * "^^". writeProperty searches it by value through BNPHelper.getKeyByValue.
     */
    static HashMap<String, Class> classNames = new HashMap<String, Class>();

    public BNPExtendedSoapSerializationEnvelope() {
        this(SoapSerializationEnvelope.VER11);
    }

    public BNPExtendedSoapSerializationEnvelope(int version)
    {
        super(version);
        // With implicit types on, writeProperty adds xsi:type only when a value's runtime class
        // differs from the declared property type.
        this.implicitTypes = true;
        this.setAddAdornments(false);

        new BNPMarshalGuid().register(this);
        new BNPMarshalDate().register(this);
        new MarshalFloat().register(this);
    }

    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type)
            throws IOException {
        // Null, or ksoap2's nil marker, becomes an attribute with no content: xsi:nil for SOAP 1.2
        // and later, xsi:null for 1.1.
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }

        Object[] qName = getInfo(null, obj);

        // Multi-reference properties, and those whose type info has a non-null third entry, go to
        // the base implementation. The rest are written inline, using the marshal from the fourth
        // entry.
        if (type.multiRef || qName[2] != null) {
            super.writeProperty(writer, obj, type);
        } else {
            // Because && binds tighter than ||, the type is written if implicit types are off, or
            // if the class differs from the declared one and the value is neither a Vector nor
            // declared as String.
            if (implicitTypes == false
                    || obj.getClass() != type.type
                    && !(obj instanceof Vector) && type.type != String.class) {
                String key = BNPHelper.getKeyByValue(classNames, obj.getClass());
                if (key != null) {
                    String[] parts = key.split("\\^\\^");
                    final String prefix = writer.getPrefix(parts[0], true);
                    writer.attribute(
                            xsi,
                            TYPE_LABEL,
                            prefix + ":" + parts[1]);
                } else {
                    final String prefix = writer.getPrefix(type.namespace, true);
                    writer.attribute(
                            xsi,
                            TYPE_LABEL,
                            prefix + ":" + obj.getClass().getSimpleName());
                }
            }
            writeElement(writer, obj, type, qName[3]);
        }
    }

    public SoapObject GetExceptionDetail(Element header) {
        return GetSoapObject(header.getElement(0));
    }

    /**
     * Round-trips the element through text: kdom writes it to a string, a namespace-aware parser
     * reads it back, and nextTag moves onto the root start tag. readSerializable then fills a
     * SoapObject named after the element. Any failure is printed and returns null.
     */
    public SoapObject GetSoapObject(Element header) {
        try {
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter stringWriter = new StringWriter();
            serializer.setOutput(stringWriter);
            header.write(serializer);
            serializer.flush();

            XmlPullParser xpp = new KXmlParser();
            xpp.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            xpp.setInput(new StringReader(stringWriter.toString()));

            xpp.nextTag();
            SoapObject soapObject = new SoapObject(header.getNamespace(), header.getName());
            readSerializable(xpp, soapObject);
            return soapObject;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object GetHeader(Element e) {
        Object result = null;
        if (e.getText(0) != null) {
            result = new SoapPrimitive(e.getNamespace(), e.getName(), e.getText(0));
        } else {
            result = GetSoapObject(e);
        }
        return result;
    }

    /**
     * Builds resultType through its public (Object, BNPExtendedSoapSerializationEnvelope)
     * constructor, passing the raw response and this envelope. For a SoapObject whose
     * "namespace^^name" is in classNames, the mapped class replaces resultType. Reflection
     * failures are printed and yield null.
     */
    public Object get(Object response, Class resultType) {
        if (response == null) {
            return null;
        }

        Object instance = null;
        try {
            if (response instanceof Vector) {
                instance = resultType.getConstructor(Object.class, BNPExtendedSoapSerializationEnvelope.class).newInstance(response, this);
            }
            else {
                if (response instanceof SoapObject) {
                    String nameSpace = String.format("%s^^%s", ((SoapObject)response).getNamespace(), ((SoapObject)response).getName());
                    if (classNames.containsKey(nameSpace)) {
                        resultType = classNames.get(nameSpace);
                    }
                }
                instance = resultType.getConstructor(Object.class, BNPExtendedSoapSerializationEnvelope.class).newInstance(response, this);
            }
        }
        catch (Exception e)  {
            e.printStackTrace();
        }

        return instance;
    }
}
