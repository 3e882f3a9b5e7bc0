/*
 * Turns a bill with its items and payments into native-protocol print commands, sends them through
 * the native protocol client and returns the client's flow of general responses. The notes
 * attached to each item are fetched first, and each note is rewritten through a localized print
 * template. The command creator then builds either a full document or a copy, depending on the
 * copy flag. The send method is picked by matching on an expected response class, which this code
 * fixes to General.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import dev.icerock.moko.resources.format

import kotlinx.coroutines.flow.Flow

import sk.aldatra.kit.provider.bills.ProviderBillsMR
import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemWithNotes
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SendPrintBillCommandsUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
    private val associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * The logger is created on first use, so building the use case does not set up logging.
     */
    private val log by lazy { Logging("SendBillPrintCommandsUseCase") }

    /**
     * Silences the warnings for the casts in the Code and Raw branches, which change each client
     * flow's declared element type to the General response.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        bill: Bill,
        billItems: List<BillItem>,
        billPayments: List<BillPayment>,
        isFiscalProviderActivated: Boolean,
        billNotes: List<String> = emptyList(),
        isCopy: Boolean = false,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
        // The whole bill is written into the verbose log through its string form.
        log { Event.Info.Verbose("Sending bill print commands for bill: $bill") }

        // Runs before either branch, so full documents and copies both print the formatted note
        // texts.
        val itemsWithNotes: List<BillItemWithNotes> = associateBillItemsWithNotes(billItems)

        // A copy is built without billNotes, so notes passed by the caller appear only on a full
        // document.
        val commands: Array<String> = if (isCopy) {
            // This creator returns a collection, which is turned into the Array<String> the client
            // expects.
            nativeProtocolCommandsCreator.createDocumentCopy(
                bill = bill,
                billItems = itemsWithNotes,
                billPayments = billPayments,
                isFiscalProviderActivated = isFiscalProviderActivated,
            ).toTypedArray()
        } else {
            // This creator returns a builder, and build() yields the command array directly.
            nativeProtocolCommandsCreator.createDocument(
                bill = bill,
                billItems = itemsWithNotes,
                billPayments = billPayments,
                billNotes = billNotes,
                isFiscalProviderActivated = isFiscalProviderActivated,
            ).build()
        }

        // The send method is chosen by the expected response type (General here)
        return when (NativeProtocolResponse.General::class) {
            // The match subject is the constant General::class, so only the branch whose class
            // equals it is selected.
            NativeProtocolResponse.Code::class -> {
                nativeProtocolClient.sendCommandsWithCodeResponse(commands)
                    as Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
            }

            NativeProtocolResponse.Raw::class -> {
                nativeProtocolClient.sendCommandsWithRawResponse(commands)
                    as Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
            }

            // This is the branch the fixed subject selects, so this call's flow is what invoke
            // returns.
            NativeProtocolResponse.General::class -> {
                nativeProtocolClient.sendCommandsWithGeneralResponse(commands)
            }

            // Response types that need their own dedicated send method raise
            // IllegalArgumentException instead of sending anything.
            NativeProtocolResponse.FrInfo::class -> {
                throw IllegalArgumentException("Use sendFrInfoCommand() method instead!")
            }

            NativeProtocolResponse.FrDrawer::class -> {
                throw IllegalArgumentException("Use sendFrDrawerCommand() method instead!")
            }

            NativeProtocolResponse.FtDocInfo::class -> {
                throw IllegalArgumentException("Use sendFtDocInfoCommand() method instead!")
            }

            NativeProtocolResponse.FtErrUid::class -> {
                throw IllegalArgumentException("Use sendFtErrUidCommand() method instead!")
            }

            NativeProtocolResponse.FtCardInfo::class -> {
                throw IllegalArgumentException("Use sendFtCardInfoCommand() method instead!")
            }

            NativeProtocolResponse.FrStat::class -> {
                throw IllegalArgumentException("Use sendFrStatCommand() method instead!")
            }

            NativeProtocolResponse.FtScanRead::class -> {
                throw IllegalArgumentException("Use sendFtScanReadCommand() method instead!")
            }

            NativeProtocolResponse.FtScanOpen::class,
            NativeProtocolResponse.FtScanResult::class,
                -> {
                throw IllegalArgumentException("Use sendFtScanContinuousCommands() method instead!")
            }

            NativeProtocolResponse.FrPrinterTypes::class -> {
                throw IllegalArgumentException("Use sendFrPrinterTypesCommand() method instead!")
            }

            NativeProtocolResponse.FtScanClose::class -> {
                throw IllegalArgumentException("Use sendFtScanCloseCommand() method instead!")
            }

            else -> throw NotImplementedError("This native protocol response type is not implemented yet!")
        }
    }

    /**
     * Takes the pairs from the associate use case and replaces each note's raw text with the
     * print_order_note_text resource formatted with that note. Items with no notes keep an empty
     * list, and an empty item list gives an empty result.
     */
    private suspend fun associateBillItemsWithNotes(
        billItems: List<BillItem>,
    ): List<BillItemWithNotes> {
        val notesItems: List<BillItemWithNotes> = associateBillItemsWithNotesUseCase(billItems)
        // Each pair is taken apart into its item and its notes and then rebuilt, so the order of
        // items and of notes is kept.
        return notesItems.map { (itemData, itemNotes) ->
            BillItemWithNotes(
                billItem = itemData,
                notes = itemNotes.map {
                    // The note fills the template's placeholder, and the resource provider
                    // resolves the result to the localized string that gets printed.
                    resourceProvider.text(ProviderBillsMR.strings.print_order_note_text.format(it))
                },
            )
        }
    }
}
