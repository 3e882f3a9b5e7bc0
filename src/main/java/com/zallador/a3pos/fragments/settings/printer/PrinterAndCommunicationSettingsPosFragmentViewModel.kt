/*
 * Maps printer and communication configurations to the POS screen's main-type radio buttons and
 * back, and inherits all other behaviour from
 * PrinterAndCommunicationSettingsBaseFragmentViewModel. The two overrides are inverses for three
 * configurations: NoPrinting, TestingMode and FiskalPro.Local.
 */
package com.zallador.a3pos.fragments.settings.printer

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.annotation.IdRes
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@HiltViewModel
class PrinterAndCommunicationSettingsPosFragmentViewModel @Inject constructor(
    application: Application,
    spManager: SPManager,
    authenticationManager: AuthenticationManager,
    nativeCommunicator: NativeCommunicator,
    remoteSettingsRepository: RemoteSettingsRepository
) : PrinterAndCommunicationSettingsBaseFragmentViewModel(
    application,
    spManager,
    authenticationManager,
    nativeCommunicator,
    remoteSettingsRepository
) {

    // Unsupported configurations have no radio button and map to -1.
    @IdRes
    override fun PrinterAndCommunicationConfiguration.toMainTypeRadioButtonId(): Int {
        // Only these three configurations round-trip through the inverse mapping below, e.g.
        // FiskalPro.Local -> fiskalProTypeRadioButton -> FiskalPro.Local. Changing one branch
        // needs the matching change there.
        return when (this) {
            PrinterAndCommunicationConfiguration.NoPrinting -> R.id.noPrintingTypeRadioButton
            PrinterAndCommunicationConfiguration.TestingMode -> R.id.testingModeTypeRadioButton
            PrinterAndCommunicationConfiguration.FiskalPro.Local -> R.id.fiskalProTypeRadioButton
            else -> -1
        }
    }

    // Unknown radio button ids map to NotSet.
    override fun @receiver:IdRes Int.toMainPrinterAndCommunicationConfiguration(): PrinterAndCommunicationConfiguration {
        // Mirrors toMainTypeRadioButtonId. A configuration that maps to -1 there cannot come back
        // as itself here.
        return when (this) {
            R.id.noPrintingTypeRadioButton -> PrinterAndCommunicationConfiguration.NoPrinting
            R.id.testingModeTypeRadioButton -> PrinterAndCommunicationConfiguration.TestingMode
            R.id.fiskalProTypeRadioButton -> PrinterAndCommunicationConfiguration.FiskalPro.Local
            else -> PrinterAndCommunicationConfiguration.NotSet
        }
    }

}
