/*
 * Opens the cash drawer and withdraws closing drawer balances. To open it, the code either sends
 * native commands to the configured fiscal printer or, on EF60 devices, sends a system broadcast.
 * At closure, doAutomaticWithdrawal picks each enabled drawer balance and passes it to
 * doWithdrawal. doWithdrawal sends the native withdrawal commands, builds a financial operation
 * filled with the last document's fiscal data, uploads its XML to the portal in the background and
 * stores the operation. The remaining functions read or write drawer timelines in the database
 * through DBUtils.
 */
package com.zallador.a3pos.manager.drawer.withdrawal

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.zallador.a3pos.R
import com.zallador.a3pos.api.models.UploadDocument
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener
import com.zallador.a3pos.closures.ClosureData
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.sendOrThrow
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask
import com.zallador.a3pos.db.DrawerTimelineItem
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.enums.PaymentTypeId
import com.zallador.a3pos.extensions.roundUp
import com.zallador.a3pos.fragments.settings.closure.createDrawerWithdrawalCommands
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.FinanceStatusUtil
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.xml.CommonXmlCreator
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DrawerManager @Inject constructor(
	@ApplicationContext private val context: Context,
	private val spManager: SPManager,
	private val authenticationManager: AuthenticationManager,
	private val nativeCommunicator: NativeCommunicator,
	private val uuidProvider: UuidProvider,
	private val financialOperationRepository: FinancialOperationRepository,
) {

	private val log by lazy { Logging("DrawerManager") }

	/**
	 * Picks the transport from the stored configuration: FiskalPro sends over its IPv4 address,
	 * Usb sends over USB, and any other configuration does nothing.
	 */
	fun sendOpenDrawerInstructions() {
		when (val config = PrinterAndCommunicationUtils.getConfiguration(context)) {
			is PrinterAndCommunicationConfiguration.FiskalPro -> {
				NativeAsyncTask.sendNativeCommands(
					config.ipv4address,
					NativeTicketsCreator.createOpenDrawerCommand()
				)
			}

			is PrinterAndCommunicationConfiguration.Usb -> {
				NativeUsbClientAsyncTask.sendNativeCommands(
					context,
					NativeTicketsCreator.createOpenDrawerCommand(),
					null
				)
			}

			else -> {}
		}
	}

	/**
	 * Only EF60 devices get the cashbox broadcast; on any other device this just logs that the
	 * broadcast was skipped.
	 */
	fun openDrawerBroadcastForEF60() {
		if (device is Device.OtherAndroid.RockChip.EF60) {
			val intent = Intent("android.intent.action.CASHBOX")
			intent.putExtra("cashbox_open", true)
			context.sendBroadcast(intent)
			log { Event.Info.Verbose("Open EF60 drawer broadcast send") }
		} else {
			log { Event.Info.Verbose("Open EF60 drawer broadcast skipped for non EF60 device") }
		}
	}

	/**
	 * Returns true when at least one withdrawal was sent. If any doWithdrawal call throws, the
	 * exception leaves this function and the remaining options are not processed. For example,
	 * with options {CASH, CARDS}, cashDrawer 120.50, cardDrawer 0 and cardOfflineDrawer 30, the
	 * code makes the cash and card-offline withdrawals, the count is 2 and the result is true.
	 */
	suspend fun doAutomaticWithdrawal(
		closureData: ClosureData,
		options: Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>
	): Boolean {
		var didWithdrawal = 0

		// An option is skipped when the database has no payment type for its index from
		// toPaymentIndex.
		options.forEach { option ->
			val paymentType = DBUtils.getPaymentTypeById(context, option.toPaymentIndex())
				?: return@forEach

			val drawerValue = when (option) {
				RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH -> closureData.cashDrawer
				RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS -> closureData.cardDrawer
				RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS -> closureData.voucherDrawer
			}

			// Comparing abs() means negative balances are also withdrawn, with their sign kept.
			// Only zero is skipped. Each withdrawal gets a fresh UUID as its document id.
			if (drawerValue.abs() > BigDecimal.ZERO) {
				doWithdrawal(
					docUniqeId = uuidProvider.uniqueUuidString(),
					paymentType = paymentType,
					amount = drawerValue
				)
				didWithdrawal++
			}
		}

		// The card-offline balance uses payment type id 99. It is withdrawn only when CARDS is
		// enabled, that payment type exists and the balance is not zero.
		if (options.contains(RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS)) {
			val cardOfflinePaymentType = DBUtils.getPaymentTypeById(context, 99)
			if (cardOfflinePaymentType != null && closureData.cardOfflineDrawer.abs() > BigDecimal.ZERO) {
				doWithdrawal(
					docUniqeId = uuidProvider.uniqueUuidString(),
					paymentType = cardOfflinePaymentType,
					amount = closureData.cardOfflineDrawer
				)
				didWithdrawal++
			}
		}
		return didWithdrawal > 0
	}

	/**
	 * The order matters: the commands go to the device first, so if sendOrThrow throws, nothing is
	 * uploaded or stored for this withdrawal.
	 */
	private suspend fun doWithdrawal(
		docUniqeId: String,
		paymentType: PaymentType,
		amount: BigDecimal
	) {
		val user: AuthenticatedUser = authenticationManager.authenticatedUser
		val commands: Array<String> =
			createDrawerWithdrawalCommands(context, docUniqeId, paymentType, amount, user.cashierNumber)

		nativeCommunicator.sendOrThrow(commands)

		val financialOperation = FinancialOperation(2, docUniqeId, Date(), paymentType, amount, user)
		// The last document's info is read right after the send. When it is null, the fiscal
		// fields keep their defaults.
		val nativeDocumentInfoResult: NativeDocumentInfoResult? = with(ManagerDataUtil) { nativeCommunicator.getLastDocInfo() }
		nativeDocumentInfoResult?.let {
			financialOperation.fiscalNumber = it.geteKasaDocumentNumber()
			financialOperation.fiscalCode1 = it.okp
			financialOperation.fiscalId = it.uid
			financialOperation.fiscalQrCode = it.uid
		}

		val financializeXML: String? = CommonXmlCreator.createFinancialXmlForPortal(
			context,
			financialOperation,
			spManager.getDocumentNumber(),
			paymentType,
			null,
			user
		)

		// If no XML is created, only the upload is skipped and the operation is still stored. The
		// upload runs in the background, and the storing call does not wait for it.
		if (financializeXML != null) {
			sendXmlToPortal(financializeXML)
		}
		financialOperationRepository.createFinancialOperation(financialOperation)
	}

	/**
	 * Payment type ids with no matching database row are dropped without notice. The remaining
	 * type and amount pairs are written as a new drawer timeline.
	 */
	fun createDrawerTimeline(mapOfDrawerValues: Map<PaymentTypeId, BigDecimal>) {
		val mapOfDrawerValuesWithFix: ArrayList<Pair<PaymentType, BigDecimal>> = arrayListOf()
		mapOfDrawerValues.forEach {
			val triple = DBUtils.getPaymentTypeById(context, it.key.value)?.let { paymentType ->
				paymentType to it.value
			}
			if (triple != null) {
				mapOfDrawerValuesWithFix.add(triple)
			}
		}
		DBUtils.createDrawerTimeline(context, mapOfDrawerValuesWithFix)
	}

	/**
	 * Returns the items of the most recent timeline, filtered by payment type when one is given.
	 * The result is an empty list when there is no timeline or no items come back.
	 */
	fun getLastDrawerItems(paymentTypeId: PaymentTypeId? = null): List<DrawerTimelineItem> {
		val lastDrawerTimeline = DBUtils.getLastDrawerTimeline(context)
		val lastDrawerTimelineItems = if (lastDrawerTimeline != null) {
			DBUtils.getDrawerTimelineItems(context, lastDrawerTimeline, paymentTypeId)
		} else null
		return lastDrawerTimelineItems ?: listOf()
	}

	fun getCashDrawerValue(): BigDecimal {
		// The blocking cash drawer amount is rounded to two decimal places with roundUp.
		return FinanceStatusUtil.getBlockingCashDrawerAmount(context).roundUp(2)
	}

	/**
	 * Runs the upload on the AsyncTask thread pool. A status code of 0 counts as success: it shows
	 * a toast and tries again to send any saved XML. A nonzero status or an exception passes the
	 * XML to handleError and shows the upload error toast.
	 */
	private fun sendXmlToPortal(xml: String) {
		val uploadFileTask = UploadDocumentAsyncTask(
			"A3Mobile",
			spManager.deviceId,
			spManager.pidKey,
			xml,
			object :
				UploadDocumentListener {
				override fun onUploadDocumentSuccess(result: UploadDocument) {
					log { Event.Info.All("onUploadDocumentSuccess") }
					if (result.statusCode == 0) {
						context.showToast(R.string.portal_document_upload_succeded)
						UploadDocumentAsyncTask.trySendAllSavedXml(context, false)
					} else {
						UploadDocumentAsyncTask.handleError(context, xml)
						context.showToast(R.string.portal_error_uploading)
					}
				}

				override fun onUploadDocumentFailure(e: Exception) {
					log { Event.Error.Verbose(e, "onUploadDocumentFailure") }
					UploadDocumentAsyncTask.handleError(context, xml)
					context.showToast(R.string.portal_error_uploading)
				}
			})
		uploadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
	}
}

/**
 * Maps each option to the payment type id that doAutomaticWithdrawal looks up: CASH to 1, CARDS to
 * 2, VOUCHERS to 3.
 */
internal fun RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.toPaymentIndex(): Int {
    return when (this) {
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH -> 1
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS -> 2
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS -> 3
    }
}
