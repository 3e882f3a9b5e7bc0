// Stand-in for ksoap2-android (org.ksoap2.SoapFault), a SOAP client library that no registry serves: a
// SOAP fault read from a response body (SOAP 1.1 faultcode/faultstring, SOAP 1.2 Code/Reason).
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    public SoapFault() {
        super();
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
