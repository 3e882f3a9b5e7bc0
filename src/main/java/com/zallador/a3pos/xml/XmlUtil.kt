/*
 * Helpers for reading values from DOM elements and for building DOM documents in a nested Kotlin
 * style, then turning them into XML text. buildXmlString creates an empty document and runs the
 * block on it. Inside the block, tag and emptyTag append child elements through provideDocument,
 * and toXmlString serializes the finished tree.
 */
package com.zallador.a3pos.xml

import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * toList copies the nodes into a separate list, so the result does not follow later changes to the
 * DOM.
 */
fun NodeList.asList(): List<Node> = NodeListWrapper(this).toList()
/**
 * Takes the first descendant with this tag and returns the value of its first child. The result is
 * null if there is no such tag, if the first child is not a text node, or if the text is empty.
 */
fun Element.extractTextContent(tagName : String) : String? = this.getElementsByTagName(tagName)?.item(0)?.firstChild?.nodeValue?.let { content -> if (content.isNotEmpty()) content else null }
fun buildXmlString(block: Document.() -> Unit): String = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().apply(block).toXmlString()
/**
 * Elements must be created by the tree's owning document, which is why provideDocument is used for
 * both the element and its text node.
 */
fun Node.tag(tagName: String, block: Element.() -> Unit) { appendChild(provideDocument().createElement(tagName).apply(block)) }
fun Node.tag(tagName: String, value: String) { appendChild(provideDocument().createElement(tagName).apply { appendChild(provideDocument().createTextNode(value)) }) }
fun Node.emptyTag(tagName: String) { appendChild(provideDocument().createElement(tagName)) }
fun Element.attribute(name: String, value: String) = setAttribute(name, value)
/**
 * A Document has no ownerDocument, so the receiver itself is used when helpers are called directly
 * on the document.
 */
fun Node.provideDocument(): Document = if (this is Document) this else ownerDocument

fun Document.toXmlString(): String {
    try {
        StringWriter().use { writer ->
            TransformerFactory.newInstance()
                .newTransformer()
                .apply {
                    // The XML declaration is kept, and the output is indented and declared as
                    // UTF-8.
                    setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no")
                    setOutputProperty(OutputKeys.METHOD, "xml")
                    setOutputProperty(OutputKeys.INDENT, "yes")
                    setOutputProperty(OutputKeys.ENCODING, "UTF-8")
                }
                .transform(DOMSource(this), StreamResult(writer))
            return writer.toString()
        }
    } catch (e: Exception) {
        throw RuntimeException("Error converting to String", e)
    }
}
