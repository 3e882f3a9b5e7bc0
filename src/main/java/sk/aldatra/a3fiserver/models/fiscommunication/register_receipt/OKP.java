/*
 * Holds one code element whose text content is the value set by the caller, tagged with digest and
 * encoding attributes that default to SHA1 and base16. Only subclasses or same-package code can
 * change those labels, and the class itself never computes or checks the value.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class OKP {
    @Attribute
    private String digest = "SHA1";
    @Attribute
    private String encoding = "base16";
    @Text
    private String value;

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
