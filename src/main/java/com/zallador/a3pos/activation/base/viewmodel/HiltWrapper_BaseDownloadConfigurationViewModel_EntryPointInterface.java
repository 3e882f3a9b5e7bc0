/*
 * Public interface extending the download view model's package-private Hilt entry point.
 */
package com.zallador.a3pos.activation.base.viewmodel;

public interface HiltWrapper_BaseDownloadConfigurationViewModel_EntryPointInterface extends
    BaseDownloadConfigurationViewModel.EntryPointInterface {
}
