/*
 * Holds bytes as a list of boxed Byte values and converts to and from a primitive byte array,
 * preserving order in both directions.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import java.util.ArrayList;

public class SwissbitCbcMac {
    /**
     * The 16 is only an initial capacity; the list starts empty and can grow past it.
     */
    private ArrayList<Byte> cbcMacKeyArrayList = new ArrayList<Byte>(16);

    public SwissbitCbcMac() {

    }

    public ArrayList<Byte> getCbcMacKeyArrayList() {
        return cbcMacKeyArrayList;
    }

    public void setCbcMacKeyArrayList(ArrayList<Byte> cbcMacKeyArrayList) {
        this.cbcMacKeyArrayList = cbcMacKeyArrayList;
    }

    public static SwissbitCbcMac fromBytes(byte[] bytes) {
        SwissbitCbcMac swissbitCbcMac = new SwissbitCbcMac();
        // Appends to the new instance's empty list, so a three-byte input yields three elements; a
        // null array throws.
        for (int i = 0; i < bytes.length; ++i) {
            swissbitCbcMac.getCbcMacKeyArrayList().add(bytes[i]);
        }
        return swissbitCbcMac;
    }

    public byte[] toBytes() {
        Byte[] cbcMacBytes = this.cbcMacKeyArrayList.toArray(new Byte[0]);
        byte[] byteArray = new byte[cbcMacBytes.length];
        for (int i = 0; i < cbcMacBytes.length; ++i) {
            byteArray[i] = cbcMacBytes[i];
        }
        return byteArray;
    }
}
