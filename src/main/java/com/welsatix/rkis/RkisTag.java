/*
 * Four-character tag codes used in the RKIS TLV bodies; Rkis uses some of these constants and
 * writes the others as literals.
 */
package com.welsatix.rkis;

public interface RkisTag {
    String T_0000 = "0000";
    String T_0002 = "0002";
    String T_0003 = "0003";
    String T_0004 = "0004";
    String T_0005 = "0005";
    String T_0012 = "0012";
    String T_0014 = "0014";
    String T_0015 = "0015";
    String T_0016 = "0016";
    String T_1001 = "1001";
    String T_1002 = "1002";
    String T_1003 = "1003";
    String T_1004 = "1004";
    String T_1005 = "1005";
    String T_1006 = "1006";
}
