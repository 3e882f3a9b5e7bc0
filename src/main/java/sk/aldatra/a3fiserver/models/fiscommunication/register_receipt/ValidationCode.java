/*
 * Groups the PKP and OKP code elements, both of them required. The Order annotation makes Simple
 * write PKP before OKP, whatever the field order.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
@Order(elements = {"PKP", "OKP"})
public class ValidationCode {
    // Must be set before serialization together with OKP, since neither element is optional.
    @Element
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    private PKP PKP;
    @Element
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    private OKP OKP;

    public PKP getPKP() {
        return PKP;
    }

    public void setPKP(PKP pkp) {
        PKP = pkp;
    }

    public OKP getOKP() {
        return OKP;
    }

    public void setOKP(OKP okp) {
        OKP = okp;
    }
}
