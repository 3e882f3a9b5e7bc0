/*
 * Callback interface that takes a single String; what happens to it is left entirely to
 * implementers.
 */
package com.zallador.a3pos.handler;

public interface StringHandler {

    void handle(String string);

}
