/*
 * Presents a DOM NodeList as a read-only Kotlin list.
 */
package com.zallador.a3pos.xml

import org.w3c.dom.Node
import org.w3c.dom.NodeList

class NodeListWrapper
    (nodeList: NodeList) : AbstractList<Node>() {
    private val list: NodeList = nodeList

    // The length is read once at construction, so nodes added to or removed from a live NodeList
    // later are not reflected in size.
    override val size: Int = nodeList.length

    override fun get(index: Int): Node {
        return list.item(index)
    }
}
