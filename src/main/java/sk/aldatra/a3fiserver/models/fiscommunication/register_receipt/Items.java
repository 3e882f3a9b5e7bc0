/*
 * Simple XML model for the item list of a receipt registration request. Callers fill the list
 * through setItems, and the serializer writes the list under the v2 namespace.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The receipt lines, written as Item children of one Items element.
 */
@Root(name = "Items")
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Items {
    /**
     * With inline = true, each list entry becomes its own Item element directly inside Items, with
     * no extra wrapper element for the list itself.
     */
    @ElementList(inline = true, entry = "Item")
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    private List<Item> Item;

    /**
     * Returns the held list itself, or null before setItems is called.
     */
    public List<Item> getItems() {
        return Item;
    }

    public void setItems(List<Item> items) {
        Item = items;
    }
}
