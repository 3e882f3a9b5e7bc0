/*
 * Holds the other code element of ValidationCode: the caller-supplied value becomes the element's
 * text, and three attributes label it as RSA2048, SHA256 and base64 by default. The labels change
 * only through protected setters, so only same-package or subclass code can alter them. Nothing
 * here produces or verifies the value.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class PKP {
    @Attribute
    private String cipher = "RSA2048";
    @Attribute
    private String digest = "SHA256";
    @Attribute
    private String encoding = "base64";
    @Text
    private String value;

    public String getCipher() {
        return cipher;
    }

    @SuppressWarnings("unused")
    protected void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getDigest() {
        return digest;
    }

    @SuppressWarnings("unused")
    protected void setDigest(String digest) {
        this.digest = digest;
    }

    public String getEncoding() {
        return encoding;
    }

    @SuppressWarnings("unused")
    protected void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
