/*
 * Gathers the portal and Oberon download steps of a device data update behind one object that
 * holds the device type, the SPManager and one shared IO coroutine scope. Code list steps wrap the
 * api/network AsyncTasks. Printer configuration, parked documents and document status use Retrofit
 * calls enqueued on the portal API. Device settings and settings barcodes run as coroutines in
 * that scope. Most portal requests identify the device by deviceType and spManager.deviceId, and
 * the Oberon notes and PLUs steps need the GUID that the login step hands back.
 */
package sk.aldatra.update.task

import android.content.Context
import android.os.AsyncTask
import com.zallador.a3pos.api.PortalApi
import com.zallador.a3pos.api.generator.PortalApiGenerator2
import com.zallador.a3pos.api.models.DeviceIsExistModel
import com.zallador.a3pos.api.models.DeviceRequestModel
import com.zallador.a3pos.api.models.PairingId
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.api.models.ParkedDocumentsRequestData
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel
import com.zallador.a3pos.api.models.printersconfiguration.PrinterConfigurationModel
import com.zallador.a3pos.api.models.printersconfiguration.PrintersConfigurationRequestData
import com.zallador.a3pos.api.models.printersconfiguration.PrintersConfigurationResponse
import com.zallador.a3pos.api.network.CheckDeviceAsyncTask
import com.zallador.a3pos.api.network.DownloadArticleTypesAsyncTask
import com.zallador.a3pos.api.network.DownloadCashiersAsyncTask
import com.zallador.a3pos.api.network.DownloadCompaniesAsyncTask
import com.zallador.a3pos.api.network.DownloadCustomersAsyncTask
import com.zallador.a3pos.api.network.DownloadParkingCategoriesAsyncTask
import com.zallador.a3pos.api.network.DownloadPaymentsAsyncTask
import com.zallador.a3pos.api.network.DownloadProductCategoriesAsyncTask
import com.zallador.a3pos.api.network.DownloadProductsAsyncTask
import com.zallador.a3pos.api.network.DownloadTextCodesAsyncTask
import com.zallador.a3pos.api.network.DownloadUnitsAsyncTask
import com.zallador.a3pos.api.network.DownloadVatsAsyncTask
import com.zallador.a3pos.api.network.PidAsyncTask
import com.zallador.a3pos.api.network.interfaces.CheckDeviceListener
import com.zallador.a3pos.api.network.interfaces.DownloadArticleTypesListener
import com.zallador.a3pos.api.network.interfaces.DownloadCashiersListener
import com.zallador.a3pos.api.network.interfaces.DownloadCategoriesListener
import com.zallador.a3pos.api.network.interfaces.DownloadContactsListener
import com.zallador.a3pos.api.network.interfaces.DownloadParkingCategoriesListener
import com.zallador.a3pos.api.network.interfaces.DownloadPaymentsListener
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener
import com.zallador.a3pos.api.network.interfaces.DownloadTextCodesListener
import com.zallador.a3pos.api.network.interfaces.DownloadUnitsListener
import com.zallador.a3pos.api.network.interfaces.PidListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.oberon.OberonLogin
import com.zallador.a3pos.communication.oberon.OberonLoginListener
import com.zallador.a3pos.communication.oberon.OberonNotes
import com.zallador.a3pos.communication.oberon.OberonNotesListener
import com.zallador.a3pos.communication.oberon.OberonPLUs
import com.zallador.a3pos.communication.oberon.OberonPLUsListener
import com.zallador.a3pos.communication.oberon.model.OberonResultModel
import com.zallador.a3pos.db.ArticleType
import com.zallador.a3pos.db.ParkingCategory
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.ProductCategory
import com.zallador.a3pos.db.TextCodeList
import com.zallador.a3pos.db.Unit as DbUnit
import com.zallador.a3pos.db.User
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.ManagerDataUtil.getPairedDeviceSerialNumber
import com.zallador.a3pos.utils.OberonDBUtils
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.SettingsBarcodesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationEvent
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.tool.logging.Event

/**
 * Device type names sent for the paired fiscal device in the VAT request, as chosen by
 * parseSerialNumberToDeviceType.
 */
private const val ANDROID_PRINTER_PAIRED_DEVICE_TYPE = "A3Mobile"
/**
 * For example, "123-456-789", "T2A1", "T6X" or "G2010001" give FiskalPRO, while "T3A1" or "X100"
 * give A3Mobile.
 */
private const val LINUX_PRINTER_PAIRED_DEVICE_TYPE = "FiskalPRO"

// No configured usage modes means the printer is used for all modes.
internal fun PrinterConfigurationModel.getUsageModeSet(): Set<HostDevice.UsageMode> =
    if (usageModes.isNullOrEmpty()) {
        // An empty or null list gives the one-element set {ALL}, so the result is never empty.
        setOf(HostDevice.UsageMode.ALL)
    } else {
        // Each code goes through UsageMode.from on its own, and codes that map to the same mode
        // collapse into one set entry, so two codes can still yield a one-element set.
        usageModes.map { HostDevice.UsageMode.from(it) }.toSet()
    }

// Serial numbers in the known FiskalPRO formats map to the Linux device type, everything else to A3Mobile.
internal fun parseSerialNumberToDeviceType(serialNumber: String) =
    if (Regex("\\d{3}-\\d{3}-\\d{3}").matches(serialNumber) ||
        Regex("^T([26]).*").matches(serialNumber) ||
        Regex("^G201.*").matches(serialNumber)
    ) LINUX_PRINTER_PAIRED_DEVICE_TYPE else ANDROID_PRINTER_PAIRED_DEVICE_TYPE

/** The portal's ApiKey header value, as the other portal callers send it. */
private const val PORTAL_API_KEY = "PORTAL_API_TOKEN_PLACEHOLDER"

/** How long a device settings download may take before it counts as failed. */
private const val DEVICE_SETTINGS_TIMEOUT_MILLIS = 60_000L

/**
 * The steps of a data update from the portal (and from Oberon): each start* call runs one download
 * and reports its outcome through the optional callback, so callers chain the steps. The portal
 * downloads are the api/network AsyncTasks, run on the thread pool executor.
 */
class DataUpdateAsyncTasks(
    private val context: Context,
    val spManager: SPManager,
    private val deviceType: String,
    private val settingsSynchronizationService: SettingsSynchronizationService,
    private val synchronizationTriggerEventSender: SynchronizationTriggerEventSender,
    private val nativeCommunicator: NativeCommunicator,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    /**
     * Takes an event factory rather than an event, so each call site passes a lambda or one of
     * this package's event objects. It is public because DownloadVatsCallback logs through it.
     */
    val log: (() -> Event) -> Unit = DataUpdateAsyncTasksLog()

    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the scope and, with it, the
     * other steps launched here. Dispatchers.IO keeps the settings and host device work off the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Fetched from the generator's shared instance on every access, instead of being kept in a
     * field of this class.
     */
    private val portalApi: PortalApi
        get() = PortalApiGenerator2.getInstance().createService(PortalApi::class.java)

    /** Progress of a paged download: [current] of [total] items. */
    data class Progress(val current: Int, val total: Int)

    /**
     * The received PairingId is not passed on; only success or failure reaches the callback.
     */
    fun startPidAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        PidAsyncTask(context, deviceType, spManager.deviceId, object : PidListener {
            override fun onPidSuccess(pairingId: PairingId) {
                log(PidSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onPidFailure(exception: Exception) {
                log(PidFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Same shape as the PID step: the response model is dropped and the callback gets only true or
     * false.
     */
    fun startCheckDeviceAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        CheckDeviceAsyncTask(spManager, deviceType, spManager.deviceId, false, object : CheckDeviceListener {
            override fun onCheckDeviceSuccess(response: DeviceIsExistModel) {
                log(CheckDeviceSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onCheckDeviceFailure(exception: Exception) {
                log(CheckDeviceFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * VAT groups are asked for this device together with the paired fiscal device, whose serial
     * number is read over the native protocol; in testing mode (the demo's), which has no fiscal device, for this device alone.
     */
    suspend fun startDownloadVatsAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        // Three outcomes follow. Testing mode asks for this device alone. An unusable native
        // configuration or an unreadable serial fails without any request. Otherwise both devices
        // are sent.
        val configuration = PrinterAndCommunicationUtils.getConfiguration(spManager, remoteSettingsRepository)
        if (configuration is PrinterAndCommunicationConfiguration.TestingMode) {
            // The null takes the place of the paired device, which testing mode does not have.
            DownloadVatsAsyncTask(context, DeviceRequestModel(deviceType, spManager.deviceId), null, DownloadVatsCallback(this, taskCallback))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            return
        }
        // Checked before the native read, so no communication is tried with a configuration that
        // fails this check.
        if (!configuration.isValidForNativeProtocolCommunication()) {
            log(VatsMissingConfigurationEvent)
            taskCallback?.invoke(false)
            return
        }
        // A fiscal device that does not answer has its serial number "not available" (the read throws).
        val pairedSerialNumber = runCatching { nativeCommunicator.getPairedDeviceSerialNumber() }.getOrNull()
        // Covers both a failed read (null from runCatching) and an empty answer; in either case no
        // request is sent.
        if (pairedSerialNumber.isNullOrBlank()) {
            log(VatsMissingSerialEvent)
            taskCallback?.invoke(false)
            return
        }
        // For a paired serial "123-456-789" the second model is DeviceRequestModel("FiskalPRO",
        // "123-456-789"); for "X100" it would carry "A3Mobile".
        DownloadVatsAsyncTask(
            context,
            DeviceRequestModel(deviceType, spManager.deviceId),
            DeviceRequestModel(parseSerialNumberToDeviceType(pairedSerialNumber), pairedSerialNumber),
            DownloadVatsCallback(this, taskCallback)
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The downloaded text codes are not forwarded; the callback only learns whether the task
     * succeeded.
     */
    fun startDownloadTextCodesAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadTextCodesAsyncTask(context, deviceType, spManager.deviceId, object : DownloadTextCodesListener {
            override fun onDownloadTextCodesSuccess(textCodes: List<TextCodeList>) {
                log(TextCodesSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadTextCodesFailure(exception: Exception) {
                log(TextCodesFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Units, payments, cashiers, parking categories, article types and product categories follow
     * the text codes pattern. Whatever the task returns stays with it, and only the outcome
     * reaches the log and the callback.
     */
    fun startDownloadUnitsAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadUnitsAsyncTask(context, deviceType, spManager.deviceId, object : DownloadUnitsListener {
            override fun onDownloadUnitsSuccess(units: List<DbUnit>) {
                log(UnitsSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadUnitsFailure(exception: Exception) {
                log(UnitsFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadPaymentsAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadPaymentsAsyncTask(context, deviceType, spManager.deviceId, object : DownloadPaymentsListener {
            override fun onDownloadPaymentsSuccess(payments: List<PaymentType>) {
                log(PaymentsSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadPaymentsFailure(exception: Exception) {
                log(PaymentsFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadCashiersAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadCashiersAsyncTask(context, deviceType, spManager.deviceId, object : DownloadCashiersListener {
            override fun onDownloadCashiersSuccess(cashiers: List<User>) {
                log(DownloadCashiersSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadCashiersFailure(exception: Exception) {
                log(DownloadCashiersFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadParkingCategoriesAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadParkingCategoriesAsyncTask(context, deviceType, spManager.deviceId, object : DownloadParkingCategoriesListener {
            // A null category list still counts as success.
            override fun onDownloadCategoriesSuccess(categories: List<ParkingCategory>?) {
                log(ParkingCategoriesSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadCategoriesFailure(exception: Exception) {
                log(ParkingCategoriesFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadArticleTypesAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadArticleTypesAsyncTask(context, deviceType, spManager.deviceId, object : DownloadArticleTypesListener {
            override fun onDownloadArticleTypesSuccess(articleTypes: List<ArticleType>) {
                log(DownloadArticleTypesSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadArticleTypesFailure(exception: Exception) {
                log(DownloadArticleTypesFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadProductCategoriesAsyncTask(taskCallback: ((Boolean) -> Unit)? = null) {
        DownloadProductCategoriesAsyncTask(context, deviceType, spManager.deviceId, object : DownloadCategoriesListener {
            override fun onDownloadCategoriesSuccess(categories: List<ProductCategory>) {
                log(ProductCategoriesSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadCategoriesFailure(exception: Exception) {
                log(ProductCategoriesFailureEvent(exception))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * [retryCallback] is called instead of [taskCallback] when the portal asks for the download to
     * be started again.
     */
    fun startDownloadProductsAsyncTask(
        taskCallback: ((Boolean) -> Unit)? = null,
        retryCallback: (() -> Unit)? = null,
        progressCallback: ((Progress) -> Unit)? = null,
    ) {
        // The progress and retry listener methods feed the extra callbacks, while success and
        // failure go to taskCallback as in the other steps.
        DownloadProductsAsyncTask(context, deviceType, spManager.deviceId, false, object : DownloadProductsListener {
            override fun onDownloadProductsSuccess() {
                log(ProductsSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadProductsFailure(exception: Exception) {
                log(ProductsFailureEvent(exception))
                taskCallback?.invoke(false)
            }

            // Neither taskCallback nor a log event fires here, so without a retryCallback the
            // caller hears nothing more from this run.
            override fun onDownloadRetryRequired() {
                retryCallback?.invoke()
            }

            // Each report becomes a Progress; for example, 250 fetched of 1000 gives Progress(250,
            // 1000).
            override fun onProgressUpdate(fetchedProducts: Int, totalProducts: Int) {
                progressCallback?.invoke(Progress(fetchedProducts, totalProducts))
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadCompaniesAsyncTask(
        taskCallback: ((Boolean) -> Unit)? = null,
        progressCallback: ((Progress) -> Unit)? = null,
    ) {
        // Companies and customers both use DownloadContactsListener, so their counts arrive
        // through the parameters named fetchedProducts and totalProducts.
        DownloadCompaniesAsyncTask(context, deviceType, spManager.deviceId, false, object : DownloadContactsListener {
            override fun onDownloadSuccess() {
                log(DownloadCompaniesSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadFailure(exception: Exception) {
                log(DownloadCompaniesFailureEvent(exception))
                taskCallback?.invoke(false)
            }

            override fun onProgressUpdate(fetchedProducts: Int, totalProducts: Int) {
                progressCallback?.invoke(Progress(fetchedProducts, totalProducts))
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startDownloadCustomersAsyncTask(
        taskCallback: ((Boolean) -> Unit)? = null,
        progressCallback: ((Progress) -> Unit)? = null,
    ) {
        // Runs exactly like the companies step but logs its own customer events.
        DownloadCustomersAsyncTask(context, deviceType, spManager.deviceId, false, object : DownloadContactsListener {
            override fun onDownloadSuccess() {
                log(DownloadCustomersSuccessEvent)
                taskCallback?.invoke(true)
            }

            override fun onDownloadFailure(exception: Exception) {
                log(DownloadCustomersFailureEvent(exception))
                taskCallback?.invoke(false)
            }

            override fun onProgressUpdate(fetchedProducts: Int, totalProducts: Int) {
                progressCallback?.invoke(Progress(fetchedProducts, totalProducts))
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Asks the settings synchronization service for a download of the device settings and reports
     * its first download result.
     */
    fun startDownloadDeviceSettings(taskCallback: ((Boolean) -> Unit)? = null) {
        // Runs in the class scope, so this method returns at once and the result arrives only
        // through the callback wrapper.
        scope.launch {
            // Wraps taskCallback; both the waiter and the failed trigger below hand it a
            // SettingsSynchronizationEvent.
            val callback = DeviceSettingsCallback(taskCallback)
            // Undispatched, so the waiter collects the events before the download is asked for.
            val result = launch(start = CoroutineStart.UNDISPATCHED) {
                // If neither event comes within 60 000 ms, the result is null, and the line below
                // turns it into DownloadFailed.
                val event = withTimeoutOrNull(DEVICE_SETTINGS_TIMEOUT_MILLIS) {
                    // Other synchronization events on the flow are skipped, and first() stops
                    // collecting at the first download outcome, so later events are not reported.
                    settingsSynchronizationService.synchronizationEvent.filter {
                        it == SettingsSynchronizationEvent.Downloaded || it == SettingsSynchronizationEvent.DownloadFailed
                    }.first()
                }
                // Reached once per waiter that is not cancelled, with either the first matching
                // event or DownloadFailed after the timeout.
                callback(event ?: SettingsSynchronizationEvent.DownloadFailed)
            }
            // Settings changed on this device go to the portal first (the service uploads before it
            // downloads), so the download does not replace them.
            settingsSynchronizationService.uploadChanges()
            // A false return means the synchronization was not triggered, so no download event is
            // expected. The waiter is cancelled so it does not report a timeout 60 s later, and
            // the failure is reported at once.
            if (!synchronizationTriggerEventSender.sendEvent(SynchronizationTriggerEventSender.ServiceType.Settings())) {
                result.cancel()
                callback(SettingsSynchronizationEvent.DownloadFailed)
            }
        }
    }

    /**
     * Adds the portal's printers to the host devices, or updates the ones already known by id.
     */
    fun startDownloadPrintersConfiguration(
        hostDeviceManager: HostDeviceManager,
        timestamp: String? = null,
        taskCallback: ((Boolean) -> Unit)? = null,
    ) {
        // Enqueued, so this returns before the portal answers. The timestamp goes into the request
        // unchanged and may be null.
        portalApi.getPrintersConfiguration(
            PORTAL_API_KEY,
            PrintersConfigurationRequestData(deviceType, spManager.deviceId, timestamp)
        ).enqueue(object : Callback<PrintersConfigurationResponse> {
            override fun onResponse(
                call: Call<PrintersConfigurationResponse>,
                response: Response<PrintersConfigurationResponse>,
            ) {
                val body = response.body()
                // A non-2xx answer or a missing body leaves the host devices untouched.
                if (!response.isSuccessful || body == null) {
                    log(PrintersConfigurationResponseEvent)
                    taskCallback?.invoke(false)
                    return
                }
                // The host device work moves into the IO scope instead of running inside the
                // Retrofit callback.
                scope.launch {
                    val success = try {
                        // With management disabled, no printer is applied, yet the step still
                        // reports true.
                        if (body.printersManagementEnabled) {
                            // Printers are matched by id. A known id is updated in place, and an
                            // unknown one is added as an IP device with the EPSON protocol. Host
                            // devices missing from the response stay as they are.
                            body.printers.forEach { printer ->
                                if (hostDeviceManager.getHostDeviceById(printer.id) != null) {
                                    hostDeviceManager.updateHostDevice(
                                        printer.id, printer.ordinalNumber, printer.name,
                                        printer.getUsageModeSet(), printer.isActive
                                    )
                                } else {
                                    hostDeviceManager.addHostDevice(
                                        HostDevice.IP(
                                            printer.id, printer.name, printer.ordinalNumber,
                                            printer.getUsageModeSet(), HostDevice.Protocol.EPSON
                                        ),
                                        printer.isActive
                                    )
                                }
                            }
                        }
                        true
                    } catch (e: Exception) {
                        // An exception partway through leaves the printers already applied in
                        // place and reports false.
                        log(PrintersConfigurationErrorEvent(e))
                        false
                    }
                    // Invoked from the IO coroutine, so taskCallback runs on an IO thread here.
                    taskCallback?.invoke(success)
                }
            }

            override fun onFailure(call: Call<PrintersConfigurationResponse>, t: Throwable) {
                log(PrintersConfigurationFailureEvent(t))
                taskCallback?.invoke(false)
            }
        })
    }

    fun startDownloadSettingsBarcodes(
        barcodesManager: BarcodesManager,
        settingsBarcodesRemoteDataSource: SettingsBarcodesRemoteDataSource,
        taskCallback: ((Boolean) -> Unit)? = null,
    ) {
        // Read once before the launch, so the request and the collector get the same timestamp.
        val requestTimeStamp = spManager.settingsBarcodesPortalTimestamp
        scope.launch {
            try {
                // Exceptions from the request or from the collector during collection end in the
                // catch below and report false, with the callback on an IO thread.
                settingsBarcodesRemoteDataSource.getSettingsBarcodes(
                    DeviceDataRequestDto(deviceType = deviceType, serialNumber = spManager.deviceId, timestamp = requestTimeStamp)
                ).collect(SettingsBarcodesCollector(taskCallback, this@DataUpdateAsyncTasks, requestTimeStamp, barcodesManager))
            } catch (e: Exception) {
                log(SettingsBarcodesErrorEvent(e))
                taskCallback?.invoke(false)
            }
        }
    }

    /** An empty designation asks for the parked documents of every route. */
    fun startDownloadParkedDocuments(
        designation: String?,
        taskCallback: ((Boolean, List<ParkedDocumentResponse>?) -> Unit)? = null,
    ) {
        // A null designation is logged as the text "null".
        log(ParkedDocumentsStartEvent(designation.toString()))
        try {
            val requestData = ParkedDocumentsRequestData()
            requestData.deviceType = deviceType
            requestData.serialNumber = spManager.deviceId
            // An empty string and null both go out as null.
            requestData.designation = if (designation.isNullOrEmpty()) null else designation
            // The answer is handled by ParkedDocumentsCallback, which is given taskCallback and
            // this object.
            portalApi.getParkedDocuments(PORTAL_API_KEY, requestData)
                .enqueue(ParkedDocumentsCallback(taskCallback, this))
        } catch (e: Exception) {
            // Only failures while building or enqueueing the request land here; the portal's
            // answer arrives later through the callback object.
            log(ParkedDocumentsErrorEvent(e))
            taskCallback?.invoke(false, null)
        }
    }

    /** Reports the status of downloaded parked documents back to the portal. */
    fun startSendDocumentsStatus(
        sendDocumentRequest: PostUpdateParkedStatusModel,
        onFinish: ((Boolean) -> Unit)? = null,
    ) {
        try {
            // The request model is sent as given; no device fields are added here.
            portalApi.postUpdateParkedStatus(PORTAL_API_KEY, sendDocumentRequest).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // A non-2xx answer counts as failure, and its status code goes into the log
                    // event.
                    if (response.isSuccessful) {
                        log(SendDocumentsStatusSuccessEvent)
                        onFinish?.invoke(true)
                    } else {
                        log(SendDocumentsStatusNotSuccessfulEvent(response))
                        onFinish?.invoke(false)
                    }
                }

                // Transport failures end here and report false.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    log(SendDocumentsStatusThrowableEvent(t))
                    onFinish?.invoke(false)
                }
            })
        } catch (e: Exception) {
            log(SendDocumentsStatusExceptionEvent(e))
            onFinish?.invoke(false)
        }
    }

    /** Logs in to Oberon; the login's result value is the GUID the other Oberon calls use. */
    fun startDownloadOberonGuidAsyncTask(
        address: String,
        port: Int,
        username: String,
        password: String,
        taskCallback: ((Boolean, String?) -> Unit)? = null,
    ) {
        OberonLogin(address, port, username, password, object : OberonLoginListener {
            override fun onDownloadOberonSuccess(taskModel: OberonResultModel?) {
                log(OberonGuidSuccessEvent)
                // A delivered answer can still fail. A null model or a false result gives (false,
                // null), even though the success event has already been logged.
                if (taskModel != null && taskModel.result) {
                    taskCallback?.invoke(true, taskModel.resultValue)
                } else {
                    taskCallback?.invoke(false, null)
                }
            }

            override fun onDownloadOberonFailure(e: Exception) {
                log(OberonGuidFailureEvent(e))
                // Exceptions from the login task also give (false, null).
                taskCallback?.invoke(false, null)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Downloads the order notes and replaces the stored ones with them. */
    fun startDownloadOberonNotesAsyncTask(
        address: String,
        port: Int,
        guid: String,
        taskCallback: ((Boolean) -> Unit)? = null,
    ) {
        OberonNotes(address, port, guid, object : OberonNotesListener {
            override fun onDownloadOberonSuccess(oberonResultModel: OberonResultModel?) {
                log(OberonNotesSuccessEvent)
                // Notes count only when the model's result flag is true and the model carries a
                // note list.
                val notes = oberonResultModel?.takeIf { it.result }?.noteModelList
                if (notes != null) {
                    OberonDBUtils.saveNotesToDb(context, notes)
                }
                // True exactly when the notes were passed to saveNotesToDb.
                taskCallback?.invoke(notes != null)
            }

            override fun onDownloadOberonFailure(e: Exception) {
                log(OberonNotesFailureEvent(e))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Downloads the stock cards and replaces the stored products with them. */
    fun startDownloadOberonPLUsAsyncTask(
        address: String,
        port: Int,
        guid: String,
        taskCallback: ((Boolean) -> Unit)? = null,
    ) {
        // Unlike the login and notes tasks, the PLUs task is also given the context.
        OberonPLUs(address, port, guid, context, object : OberonPLUsListener {
            override fun onDownloadOberonSuccess(oberonResultModel: OberonResultModel?) {
                log(OberonPLUsSuccessEvent)
                // Same rule as the notes step, using pluModelList and savePLUsToDb.
                val plus = oberonResultModel?.takeIf { it.result }?.pluModelList
                if (plus != null) {
                    OberonDBUtils.savePLUsToDb(context, plus)
                }
                taskCallback?.invoke(plus != null)
            }

            override fun onDownloadOberonFailure(e: Exception) {
                log(OberonPLUsFailureEvent(e))
                taskCallback?.invoke(false)
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
