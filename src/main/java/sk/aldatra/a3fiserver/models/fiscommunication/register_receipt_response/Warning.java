package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt_response;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The optional Warning element of the response. Nothing reads its content, so the element is only
 * recognised; strict = false lets its attributes and children pass unread.
 */
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/udaje/schema/v2")
@Root(name = "Warning", strict = false)
public class Warning {
}
