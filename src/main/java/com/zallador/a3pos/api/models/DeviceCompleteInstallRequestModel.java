package com.zallador.a3pos.api.models;

/**
 * Result of devices/v1.0/completeinstallrequest; callers only need to know that it succeeded.
 */
public class DeviceCompleteInstallRequestModel {
}
