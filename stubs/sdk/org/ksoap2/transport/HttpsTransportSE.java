// Stand-in for ksoap2-android (org.ksoap2.transport.HttpsTransportSE), a SOAP client library that no
// registry serves: HttpTransportSE to https://host:port/file (TLS through the platform's default trust).
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + (file == null || file.startsWith("/") ? (file == null ? "" : file) : "/" + file), timeout);
    }
}
