/*
 * Holds one piece of image bytes with its position, so sorting slices by index restores their
 * order.
 */
package com.welsatix.printer;

public class PrintingDataSlice implements Comparable<PrintingDataSlice>{
    public int index;
    public byte[] data;

    public PrintingDataSlice(int index, byte[] bytes){
        this.index = index;
        this.data = bytes;
    }

    @Override
    public int compareTo(PrintingDataSlice that) {
        return Integer.valueOf(index).compareTo(that.index);
    }
}
