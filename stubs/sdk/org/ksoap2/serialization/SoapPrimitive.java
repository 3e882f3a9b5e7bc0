// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapPrimitive), a SOAP client library that no
// registry serves: an element with text content (toString gives the text). NullSkip as a value leaves
// the property out of the request; NullNilElement writes it as a nil element.
package org.ksoap2.serialization;

public class SoapPrimitive {
    public static final Object NullSkip = new Object();
    public static final Object NullNilElement = new Object();

    protected final String namespace;
    protected final String name;
    protected final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : null;
    }
}
