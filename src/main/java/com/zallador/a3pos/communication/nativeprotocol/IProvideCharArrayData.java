/*
 * Contract for any type that can hand out its payload as a char array.
 */
package com.zallador.a3pos.communication.nativeprotocol;

public interface IProvideCharArrayData {
    char[] getData();
}
