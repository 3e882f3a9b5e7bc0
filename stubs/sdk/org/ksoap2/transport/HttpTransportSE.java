// Stand-in for ksoap2-android (org.ksoap2.transport.HttpTransportSE), a SOAP client library that no
// registry serves: posts the envelope over HTTP(S) with HttpURLConnection (SOAP 1.2: application/soap+xml
// with the action; 1.1: text/xml and a SOAPAction header; given headers override) and parses the answer,
// a fault answer with an error status included. Returns the response headers.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url) {
        super(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        byte[] request = createRequestData(envelope);
        requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;
        responseDump = null;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        if (envelope.version == SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        } else {
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        }
        connection.setRequestProperty("Accept-Encoding", "identity");
        if (headers != null) {
            for (Object header : headers) {
                HeaderProperty property = (HeaderProperty) header;
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] response;
            try {
                response = readAll(in);
            } finally {
                in.close();
            }
            if (debug) {
                responseDump = new String(response, StandardCharsets.UTF_8);
            }
            List<HeaderProperty> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        responseHeaders.add(new HeaderProperty(entry.getKey(), value));
                    }
                }
            }
            if (status >= 400 && response.length == 0) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                parseResponse(envelope, asStream(response));
            } catch (XmlPullParserException e) {
                if (status >= 400) {
                    throw new IOException("HTTP request failed, HTTP status: " + status, e);
                }
                throw e;
            }
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }
}
