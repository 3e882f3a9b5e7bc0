// Stand-in for the fiscal SOAP web service (IFiscalWebService.SendXml, SOAP 1.2 as ksoap2 sends it
// from com/zallador/a3pos/communication/fiscal/BNPWSHttpBinding_IFiscalWebService). It takes the
// document XML of SendXml (pairing, sale documents, PaymentStatusDocument, PrintLastReceipt,
// XReport, IntervalReport, NonFiscalDocument, storno), keeps and numbers it, and answers
// SendXmlResult with a result XML whose ErrorCode the callers (PaymentUtils, SkClosuresFragment,
// SkSettingsFragment) read: 0 when done, 2003 for a status query of a document it never got.
package stubservers

import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import javax.xml.parsers.DocumentBuilderFactory

class FiscalSoapService(private val printerSerial: String) : LoopbackHttpServer("fiscal-soap") {

    class Doc(val number: Int, val type: String, val uuid: String?, val total: BigDecimal?, val xml: String)

    val documents = CopyOnWriteArrayList<Doc>()
    val printed = CopyOnWriteArrayList<String>()

    fun start(port: Int) = listen(port)

    override fun handle(req: Received): HttpReply {
        val envelope = parse(req.text) ?: return fault("Request is not XML")
        val xmlArg = envelope.getElementsByTagNameNS("*", "xml").item(0)?.textContent
            ?: return fault("SendXml has no xml argument")
        val doc = parse(xmlArg.trim().removePrefix("\uFEFF")) ?: return result("1000", "Invalid document XML")
        val type = doc.getAttribute("DocumentType").ifEmpty { text(doc, "InitDocumentType") ?: "SaleDocument" }
        val uuid = text(doc, "Uniqueidentifier")
        return synchronized(this) {
            when (type) {
                "Pairing" -> result("0", "Paired", "<SerialNumber>$printerSerial</SerialNumber>")
                "PaymentStatusDocument" -> documents.lastOrNull { it.uuid == uuid && it.type != type }
                    ?.let { result("0", "Document registered", summary(it)) } ?: result("2003", "Document not found")
                "PrintLastReceipt" -> documents.lastOrNull { it.total != null }
                    ?.let { printed += "KOPIA ${it.number}"; result("0", "Printed", summary(it)) } ?: result("2018", "No receipt to print")
                "XReport", "IntervalReport" -> {
                    val docs = documents.filter { it.total != null }
                    printed += "$type: ${docs.size} documents, total ${docs.fold(BigDecimal.ZERO) { s, d -> s + d.total!! }.toPlainString()}"
                    result("0", "Report printed", "<DocumentsCount>${docs.size}</DocumentsCount>")
                }
                else -> {
                    if (uuid != null) documents.firstOrNull { it.uuid == uuid && it.type == type }?.let { return@synchronized result("0", "Already registered", summary(it)) }
                    val total = text(doc, "Total")?.replace(',', '.')?.toBigDecimalOrNull()
                    val d = Doc(documents.size + 1, type, uuid, total, xmlArg)
                    documents += d
                    printed += "$type ${d.number}"
                    result("0", "Document registered", summary(d))
                }
            }
        }
    }

    private fun summary(d: Doc) = "<Uniqueidentifier>${d.uuid ?: ""}</Uniqueidentifier><DocumentNumber>${d.number}</DocumentNumber>" +
        (d.total?.let { "<Total>${it.toPlainString()}</Total>" } ?: "")

    /**
     * Malformed XML gives null here, where DocumentBuilder.parse throws a SAXException, so handle
     * answers a SOAP fault for a bad envelope and ErrorCode 1000 for a bad document instead of
     * failing.
     */
    private fun parse(xml: String): Element? = runCatching {
        DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8))).documentElement
    }.getOrNull()

    private fun text(e: Element, tag: String) = e.getElementsByTagName(tag).item(0)?.textContent?.trim()

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun result(code: String, message: String, extra: String = ""): HttpReply {
        val inner = "<Result><ErrorCode>$code</ErrorCode><Translation>$message</Translation>$extra</Result>"
        return envelope("<SendXmlResponse xmlns=\"http://tempuri.org/\"><SendXmlResult>${escape(inner)}</SendXmlResult></SendXmlResponse>")
    }

    private fun fault(message: String) = envelope("<s:Fault><s:Code><s:Value>s:Sender</s:Value></s:Code>" +
        "<s:Reason><s:Text xml:lang=\"en\">${escape(message)}</s:Text></s:Reason></s:Fault>", 500)

    private fun envelope(body: String, code: Int = 200) = HttpReply.text(
        "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\">" +
            "<s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/IFiscalWebService/SendXmlResponse</a:Action></s:Header>" +
            "<s:Body>$body</s:Body></s:Envelope>", code, "application/soap+xml; charset=utf-8")
}
