// Stand-in for ksoap2-android (org.ksoap2.HeaderProperty), a SOAP client library that no registry serves:
// one HTTP header of a SOAP call (sent, or received back from Transport.call).
package org.ksoap2;

public class HeaderProperty {
    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
