/*
 * A (Boolean) -> Unit whose call passes its argument to the saleRequireLocationUpdate setter.
 */
package com.zallador.a3pos.utils

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

private class SalesSettingsBooleanSetter5(currentInstance: RemoteSettingsRepository) :
    (Boolean) -> Unit by (currentInstance::saleRequireLocationUpdate::set)
