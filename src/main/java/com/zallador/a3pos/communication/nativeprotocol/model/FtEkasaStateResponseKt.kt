/*
 * Top-level helpers, seen from Java as FtEkasaStateResponseKt, that test a state response's status
 * and device type.
 */
@file:JvmName("FtEkasaStateResponseKt")

package com.zallador.a3pos.communication.nativeprotocol.model

fun isNoPrintAllowed(status: FtEkasaStateResponse.Status): Boolean {
    return when (status) {
        FtEkasaStateResponse.Status.NOT_ACTIVE -> true
        else -> false
    }
}

/**
 * A null type gives false.
 */
fun isDevicePortable(type: FtEkasaStateResponse.Type?): Boolean {
    return type == FtEkasaStateResponse.Type.PORTABLE
}
