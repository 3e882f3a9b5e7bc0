// Stand-in for the terminal vendor's JNI struct com.xinguodu.ddiinterface.struct.StrComAttr (serial
// line attributes, not served by any registry).
package com.xinguodu.ddiinterface.struct;

public class StrComAttr {
    public int baud;
    public int databits;
    public int parity;
    public int stopbits;
}
