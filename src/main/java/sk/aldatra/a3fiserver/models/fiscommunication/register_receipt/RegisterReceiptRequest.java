/*
 * Forms the root RegisterReceiptRequest element from three required children, Header, ReceiptData
 * and ValidationCode, all under the v2 prefix. Callers fill each one through its setter before
 * Simple writes the tree.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "RegisterReceiptRequest")
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class RegisterReceiptRequest {
	/**
	 * Each child is marked required, so a missing one makes Simple fail rather than write an
	 * incomplete request.
	 */
	@Element
	@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
	private Header Header;
	@Element
	@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
	private ReceiptData ReceiptData;
	@Element
	@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
	private ValidationCode ValidationCode;

	public Header getHeader() {
		return Header;
	}

	public void setHeader(Header header) {
		Header = header;
	}

	public ReceiptData getReceiptData() {
		return ReceiptData;
	}

	public void setReceiptData(ReceiptData receiptData) {
		ReceiptData = receiptData;
	}

	public ValidationCode getValidationCode() {
		return ValidationCode;
	}

	public void setValidationCode(ValidationCode code) {
		ValidationCode = code;
	}
}
