/*
 * Callback contract for code that takes a raw input string and acts on it.
 */
package com.zallador.a3pos.handler;

public interface InputHandler {

    void handleInput(String inputData);
}
