/*
 * Maps a host device to the BonPrintingActions implementation for its protocol, and hands each one
 * the shared context, view models and uuid provider it needs at construction.
 */
package sk.aldatra.printing.bon.actions

import android.content.Context
import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel

class BonPrintingActionsFactory(
    private val context: Context,
    private val bonEpsonPrintingViewModel: BonEpsonPrintingViewModel,
    private val baseCashDeskViewModel: BaseCashDeskViewModel<out IBaseCashDeskView>,
    private val uuidProvider: UuidProvider,
) {

    fun getInstance(hostDevice: HostDevice): BonPrintingActions {
        // The when is the return value and has no else branch, so every Protocol value needs a
        // case here, and a new protocol will not compile until one is added. Each call builds a
        // new implementation object, and nothing is cached.
        return when (hostDevice.protocol) {
            HostDevice.Protocol.EPSON -> EpsonBonPrintingActions(
                context = context,
                hostDevice = hostDevice,
                bonEpsonPrintingViewModel = bonEpsonPrintingViewModel,
            )
            HostDevice.Protocol.FISKAL_PRO -> FiskalProBonPrintingActions(
                context = context,
                hostDevice = hostDevice,
                baseCashDeskViewModel = baseCashDeskViewModel,
                uuidProvider = uuidProvider,
            )
        }
    }
}
