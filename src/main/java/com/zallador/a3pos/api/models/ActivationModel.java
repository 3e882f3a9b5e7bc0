package com.zallador.a3pos.api.models;

/**
 * Result of devices/v1.0/initactivation; the call answers with its status only.
 */
public class ActivationModel {
}
