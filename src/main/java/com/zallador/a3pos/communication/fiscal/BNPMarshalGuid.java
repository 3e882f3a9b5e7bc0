/*
 * Maps UUID values to the xsd "guid" type. It writes the UUID's standard string form and parses
 * element text back with UUID.fromString.
 */
package com.zallador.a3pos.communication.fiscal;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class BNPMarshalGuid implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name,
                               PropertyInfo expected) throws IOException, XmlPullParserException {
        // Text that is not a well-formed UUID makes fromString throw IllegalArgumentException,
        // which leaves this read.
        return UUID.fromString(parser.nextText());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "guid", UUID.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(obj.toString());
    }

}
