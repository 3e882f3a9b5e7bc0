/*
 * Maps the AuthData XML element through Simple XML annotations, carrying a key store type, its
 * data string and an optional certificate alias.
 */
package sk.aldatra.a3fiserver.models.auth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root(name = "AuthData")
public class AuthData {
    @Element
    private String KeyStoreType;
    @Element
    private String Data;
    /**
     * Optional, so a document without this element still deserializes and the field stays null.
     * The capitalised field names serve as the element names.
     */
    @Element(required = false)
    private String CertificateAlias;

    public String getKeyStoreType() {
        return KeyStoreType;
    }

    public void setKeyStoreType(String keyStoreType) {
        KeyStoreType = keyStoreType;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getCertificateAlias() {
        return CertificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        CertificateAlias = certificateAlias;
    }
}
