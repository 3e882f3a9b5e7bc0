/*
 * Horizontal placement of one-column text on a fixed-width printed line.
 */
package com.zallador.a3pos.communication.nativeprotocol.command.text

enum class NativeProtocolTextAlignment {
    LEFT,
    CENTER,
    RIGHT
}
