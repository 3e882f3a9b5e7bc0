/*
 * Reads and writes java.util.Date values for the xsd "datetime" type. Element text is parsed with
 * BNPHelper.ConvertFromWebService and formatted with BNPHelper.getDateFormat.
 */
package com.zallador.a3pos.communication.fiscal;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class BNPMarshalDate implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name,
                               PropertyInfo expected) throws IOException, XmlPullParserException {
        // nextText consumes the element's text up to its end tag, leaving the parser on that tag.
        return BNPHelper.ConvertFromWebService(parser.nextText());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "datetime", Date.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(BNPHelper.getDateFormat().format((Date) obj));
    }

}
