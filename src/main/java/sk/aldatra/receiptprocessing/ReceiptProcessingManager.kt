/*
 * Contract for running receipt processing: process takes receipts with a parking view model and a
 * return flag, completeProcessStateFlow exposes the overall state, and a running process can be
 * ended or resumed.
 */
package sk.aldatra.receiptprocessing

import com.zallador.a3pos.db.Receipt
import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.receiptprocessing.model.CompleteProcessState
import sk.aldatra.receiptprocessing.model.EndProcessParams

interface ReceiptProcessingManager {
    val completeProcessStateFlow: StateFlow<CompleteProcessState>
    suspend fun process(parkingViewModel: ParkingViewModel, isReturn: Boolean, receipts: List<Receipt>)
    suspend fun endRunningProcess(endProcessParams: EndProcessParams? = null)
    suspend fun resumeRunningProcess()
}
