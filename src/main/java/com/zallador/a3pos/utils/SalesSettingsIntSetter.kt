/*
 * A (Int) -> Unit whose call passes its argument to the repository's
 * salePaymentInformationTimeoutInSeconds setter.
 */
package com.zallador.a3pos.utils

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

private class SalesSettingsIntSetter(currentInstance: RemoteSettingsRepository) :
    (Int) -> Unit by (currentInstance::salePaymentInformationTimeoutInSeconds::set)
