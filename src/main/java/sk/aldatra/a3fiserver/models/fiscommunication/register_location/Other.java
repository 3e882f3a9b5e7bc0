package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A free-text location (e.g. a vehicle plate) when neither GPS nor an address applies. The element
 * text holds the value.
 */
@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Other {

    @Text
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Other{" +
                "value=" + value +
                '}';
    }

    public String toSimpleString() {
        return value != null ? value : "";
    }
}
