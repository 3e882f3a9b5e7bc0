/*
 * Two fixed port numbers kept as shared public constants.
 */
package com.zallador.a3pos.configs;

public class Ports {
    public static final int BON_PORT_1 = 6090;
    public static final int BON_PORT_2 = 9100;
}
