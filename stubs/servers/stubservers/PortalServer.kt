// Stand-in for the vendor portal and cloud REST API (hosts api.*.example, testapi/mobile
// .service.example in the code). Written from the callers in com/zallador/a3pos/api (BaseAsyncTask
// tasks, PortalApi, CloudApi) and sk/aldatra/kit/provider/server (ApiClient data sources and their
// *Dto classes). Every call is a JSON POST with an ApiKey header; with Accept-Encoding gzip and
// CompressionEnabled in the body the answer is gzip of UTF-16LE text, as BaseAsyncTask reads it.
// It keeps what it is sent (devices, activations, documents, parked-document states, settings,
// uploaded files, status reports, update results, lottery redemptions) and answers from that and
// from the data file (PortalData). Licence flags (Rounding, LicenceTips) always stay false.
package stubservers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import java.time.LocalDateTime
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class PortalServer(val data: PortalData, private val dir: File) : LoopbackHttpServer("portal") {

    /** A device the portal knows, from initactivation on (status numbers as DeviceActivationStatusDto). */
    class Device(var deviceType: String, var serialNumber: String) {
        var model: String? = null
        var companyId: String? = null
        var phone: String? = null
        var status = 0
        var pin: String? = null
        var apiKey: String? = null
        // The app builds receipt numbers from the digits after the pid's first '-' (Receipt.getReceiptUniqueNumber).
        val pairingId: String = "${UUID.randomUUID().toString().take(8)}-${(10_000_000..99_999_999).random()}"
        val settings = LinkedHashMap<String, JsonObject>()
        var settingsConfirmedStamp: Long? = null
        val statusReports = CopyOnWriteArrayList<JsonObject>()
        var lastDayIdentifier: String? = null
    }

    class SavedDocument(val deviceType: String?, val serialNumber: String?, val pairingId: String?,
                        val receivedAt: LocalDateTime, val xml: String?, val json: JsonElement?)

    class UploadedFile(val serialNumber: String?, val deviceType: String?, val fileType: String?, val name: String, val file: File)

    val devices = ConcurrentHashMap<String, Device>()
    val documents = CopyOnWriteArrayList<SavedDocument>()
    val uploadedFiles = CopyOnWriteArrayList<UploadedFile>()
    val parkedStatus = ConcurrentHashMap<String, Int>() // "serial|uid" -> DistributionDocumentStatusDto number
    val updateResults = CopyOnWriteArrayList<JsonObject>()
    val redeemedTickets = ConcurrentHashMap.newKeySet<String>()
    private val random = SecureRandom()
    /** The portal cannot be reached (the start's `portal down`): every call is answered 503 until it is set back. */
    @Volatile var down = false

    init {
        // The portal's demo devices (the demo mode's "Demo SK" / "Demo CZ"): activated, for the data's company.
        listOf("Demo SK", "Demo CZ").forEach { devices[key("A3Mobile", it)] = Device("A3Mobile", it).apply { status = 1; companyId = data.obj("company").str("companyId") } }
    }

    fun start(httpsPort: Int, httpPort: Int?) {
        File(dir, "activation-pins.txt").delete()
        listen(httpsPort, dir)
        if (httpPort != null) listen(httpPort)
        trustInProcess()
    }

    /**
     * In-process runs (tests, the start): HttpsURLConnection uses the JVM's default TLS context, made once at the
     * first HTTPS call (the host's Firebase start, before this server's certificate is written) from the trust store
     * then on disk, or by Robolectric's Conscrypt provider with no trusted certificates at all; so this certificate is
     * made the default's trust here, as a device trusts the real portal's.
     */
    private fun trustInProcess() {
        val store = KeyStore.getInstance("PKCS12")
        Tls.trustStoreFile(dir).inputStream().use { store.load(it, Tls.PASSWORD.toCharArray()) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        val context = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    private fun key(type: String?, serial: String?) = "${type.orEmpty()}|${serial.orEmpty()}"
    fun device(type: String?, serial: String?): Device? = devices[key(type, serial)]
    /** The PIN the portal sent (as an SMS would) for a device awaiting activation. */
    fun pinFor(serialNumber: String): String? = devices.values.firstOrNull { it.serialNumber == serialNumber }?.pin

    override fun handle(req: Received): HttpReply {
        val path = req.path.trimStart('/').lowercase()
        if (System.getProperty("stubs.debug") != null) println("PORTAL ${req.method} ${req.path}")
        if (down) return HttpReply.status(503, "Portal unreachable")
        if (req.method == "GET" && path.startsWith("update/")) return update(req.path.trimStart('/').removePrefix("update/"))
        if (req.headers["apikey"].isNullOrBlank()) return HttpReply.status(401, "ApiKey header missing")
        val body = req.json().obj()
        val compressed = req.headers["accept-encoding"]?.contains("gzip") == true &&
            body.get("CompressionEnabled")?.let { it.isJsonPrimitive && it.asString.equals("true", true) } == true
        val reply = route(path, body, req) ?: HttpReply.status(404, "Unknown path ${req.path}")
        if (System.getProperty("stubs.debug") != null) println("PORTAL ${req.path} ${body.str("DeviceType")}|${body.str("SerialNumber")} -> ${reply.code} ${if (reply.code != 200) String(reply.body) else ""}")
        return if (compressed && reply.code == 200) HttpReply(200, gzip(String(reply.body, Charsets.UTF_8).toByteArray(Charsets.UTF_16LE)),
            "application/json; charset=utf-16le", mapOf("Content-Encoding" to "gzip")) else reply
    }

    private fun route(path: String, b: JsonObject, req: Received): HttpReply? {
        val type = b.str("DeviceType"); val serial = b.str("SerialNumber"); val since = b.str("TimeStamp")
        return when (path) {
            "devices/v1.0/initactivation" -> initActivation(b)
            "devices/v1.0/getinstallrequests" -> HttpReply.json(mapOf("count" to devices.values.count {
                it.status == 2 && it.companyId == b.str("CompanyId") && (type == null || it.deviceType == type) }))
            "devices/v1.0/completeinstallrequest" -> completeInstall(b)
            "devices/v1.0/getdeviceinfo" -> HttpReply.json(deviceInfo(type, serial))
            "devices/v1.0/getpairingid" -> device(type, serial)?.takeIf { it.status == 1 }
                ?.let { HttpReply.json(mapOf("pairingId" to it.pairingId, "statusCode" to 0, "message" to "OK")) }
                ?: HttpReply.json(mapOf("pairingId" to "", "statusCode" to 1, "message" to "Device is not activated"))
            "devices/v1.0/updateserialnumber" -> updateSerial(b)
            "devices/v1.0/updatestatus" -> withDevice(type, serial) { it.statusReports += b; ok() }
            "devices/v1.0/getsettings" -> withDevice(type, serial) { HttpReply.json(settingsOf(it)) }
            "devices/v1.0/updatesettings" -> withDevice(type, serial) { d ->
                b.getAsJsonArray("Parameters")?.forEach { p ->
                    val o = p.asJsonObject; val name = o.str("parameter") ?: o.str("p") ?: return@forEach
                    if (name !in LICENCE_FLAGS) {
                        val t = settingsOf(d).firstOrNull { it.str("p") == name }?.get("t")?.asInt ?: 1
                        d.settings[name] = JsonObject().apply { addProperty("p", name); addProperty("t", t)
                            addProperty("v", o.str("value") ?: o.str("v") ?: ""); addProperty("vch", 1) }
                    }
                }
                ok()
            }
            "devices/v1.0/confirmdownloadedsettings" -> withDevice(type, serial) { it.settingsConfirmedStamp = b.get("TimeStamp")?.asLong; ok() }
            "devices/v1.0/setupdateresult" -> { updateResults += b; ok() }
            "companies/v1.0/get" -> company(b.str("CompanyId"))?.let { HttpReply.json(it.deepCopy().apply { remove("bankAccounts") }) }
                ?: HttpReply.status(404, "Unknown company")
            "companies/v1.0/getbankaccounts" -> withDevice(type, serial) {
                HttpReply.json(mapOf("bankAccounts" to (data.obj("company").get("bankAccounts") ?: JsonArray()))) }
            "users/v2.0/getcashiers" -> listReply("cashiers", since)
            "articles/v2.0/getgroups" -> listReply("groups", since, idKey = "grpnr")
            "articles/v2.0/getgrouptypes" -> HttpReply.json(mapOf("groupTypes" to data.delta("groupTypes", since, "typenr"), "newTimeStamp" to data.stamp))
            "articles/v2.0/getmeasureunits" -> listReply("measureUnits", since)
            "articles/v2.1/getvatgroups" -> HttpReply.json(mapOf("vatGroups" to data.list("vatGroups"), "newTimeStamp" to data.stamp))
            "articles/v2.0/gettypes" -> HttpReply.json(mapOf("types" to data.delta("articleTypes", since, "typenr"), "newTimeStamp" to data.stamp))
            "articles/v2.0/getitems", "articles/v2.0/getall" -> HttpReply.json(mapOf("newTimeStamp" to data.stamp,
                "articlesListId" to (data.obj("shop").get("ArticlesListId")?.asLong ?: 1L), "articles" to data.delta("articles", since)))
            "articles/v1.0/getitemstockstatus" -> HttpReply.json(data.list("stock").filter { s ->
                val o = s.asJsonObject
                (b.str("Article") == null || o.str("art") == b.str("Article")) && (b.str("Ean") == null || o.str("ean") == b.str("Ean")) &&
                    (b.str("Store") == null || o.str("store") == b.str("Store"))
            })
            "codelists/v2.1/getpaymentscollection" -> HttpReply.json(mapOf("payments" to data.list("payments"),
                "subPayments" to data.list("subPayments"), "newTimeStamp" to data.stamp))
            "codelists/v2.0/getrestauranttablescollection" -> HttpReply.json(mapOf("newTimeStamp" to data.stamp,
                "groups" to data.delta("tableGroups", since), "tables" to data.delta("tables", since)))
            "codelists/v2.0/gettexts" -> {
                val types = b.getAsJsonArray("Types")?.map { it.asInt }?.toSet()
                HttpReply.json(mapOf("newTimeStamp" to data.stamp, "texts" to data.delta("texts", since).filter {
                    types.isNullOrEmpty() || it.asJsonObject.get("type")?.asInt in types }))
            }
            "codelists/v1.0/getprinters" -> HttpReply.json(data.obj("printers").deepCopy().apply {
                add("printers", data.delta("printers", since ?: b.str("timeStamp")) { it.obj("printers").getAsJsonArray("printers") ?: JsonArray() })
                addProperty("newTimeStamp", data.stamp) })
            "settings/v1.0/getbarcodes" -> HttpReply.json(mapOf("barcodeSettings" to data.list("barcodeSettings"), "newTimeStamp" to data.stamp))
            "settings/v1.0/getarticleimages" -> HttpReply.json(data.obj("articleImages"))
            "addressbook/v2.0/getcollection" -> HttpReply.json(data.obj("addressBook").deepCopy().apply {
                add("addresses", data.delta("addresses", since) { it.obj("addressBook").getAsJsonArray("addresses") ?: JsonArray() })
                addProperty("newTimeStamp", data.stamp) })
            "customers/v2.0/get" -> HttpReply.json(mapOf("customers" to data.delta("customers", since), "newTimeStamp" to data.stamp))
            "documents/v1.0/save" -> saveXmlDocument(b)
            "documents/v2.0/save" -> { documents += SavedDocument(type, serial, b.str("PairingId"), LocalDateTime.now(), null, b.get("SaveDocument"))
                HttpReply.json(mapOf("statusCode" to 0, "message" to "OK")) }
            "documents/v2.0/searchexternal" -> HttpReply.json(data.list("externalDocuments").filter {
                b.str("Reference") == null || it.asJsonObject.str("reference") == b.str("Reference") }.let { mapOf("count" to it.size, "documents" to it) })
            "documents/v1.0/getparked" -> HttpReply.json(data.list("parkedDocuments").filter {
                val uid = it.asJsonObject.str("uId"); (parkedStatus["${serial.orEmpty()}|$uid"] ?: 0) == 0 })
            "documents/v1.0/updateparkedstatus" -> {
                val docs = b.getAsJsonArray("Documents") ?: JsonArray().apply { add(b) }
                docs.forEach { d -> val o = d.asJsonObject
                    val uid = o.str("UId") ?: o.str("uId") ?: o.str("uid") ?: return@forEach
                    parkedStatus["${serial.orEmpty()}|$uid"] = (o.str("Status") ?: o.str("status"))?.toIntOrNull() ?: 2 }
                ok()
            }
            "files/v1.0/uploadfile" -> upload(req)
            "files/v1.0/getlist" -> HttpReply.json(uploadedFiles.filter { it.serialNumber == serial }.map {
                mapOf("FileType" to it.fileType, "FileName" to it.name, "Size" to it.file.length()) })
            "lotterytickets/v1.0/verify" -> lottery(b, redeem = false)
            "lotterytickets/v1.0/redeem" -> lottery(b, redeem = true)
            else -> null
        }
    }

    private fun ok() = HttpReply.json(JsonObject())

    private fun withDevice(type: String?, serial: String?, block: (Device) -> HttpReply): HttpReply =
        device(type, serial)?.takeIf { it.status == 1 }?.let(block) ?: HttpReply.status(401, "Device is not activated")

    private fun listReply(name: String, since: String?, idKey: String = "id") =
        HttpReply.json(mapOf(name to data.delta(name, since, idKey), "newTimeStamp" to data.stamp))

    private fun company(companyId: String?): JsonObject? = data.obj("company").takeIf { it.str("companyId") == companyId }

    private fun initActivation(b: JsonObject): HttpReply {
        val company = company(b.str("CompanyId")) ?: return HttpReply.status(400, "Unknown company id")
        val d = devices.getOrPut(key(b.str("DeviceType"), b.str("SerialNumber"))) { Device(b.str("DeviceType").orEmpty(), b.str("SerialNumber").orEmpty()) }
        if (d.status == 1) return HttpReply.json(mapOf("status" to "ALREADY_ACTIVATED"))
        d.model = b.str("ModelNumber"); d.companyId = company.str("companyId"); d.phone = b.str("PhoneNumber")
        d.status = 2
        d.pin = data.refresh().str("activationPin") ?: (100000 + random.nextInt(900000)).toString()
        File(dir, "activation-pins.txt").appendText("${d.serialNumber} ${d.phone} ${d.pin}\n")
        return HttpReply.json(mapOf("status" to "AWAITING_ACTIVATION"))
    }

    private fun completeInstall(b: JsonObject): HttpReply {
        val d = device(b.str("DeviceType"), b.str("SerialNumber"))
            ?.takeIf { it.companyId == b.str("CompanyId") && it.status == 2 } ?: return HttpReply.status(404, "No install request")
        if (b.str("PinCode") != d.pin) return HttpReply.status(204) // a wrong PIN: no content (the app reads 204 so)
        d.status = 1; d.pin = null
        d.apiKey = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        return HttpReply.json(mapOf("apiKey" to d.apiKey))
    }

    private fun updateSerial(b: JsonObject): HttpReply {
        val type = b.str("DeviceType")
        val d = devices.remove(key(type, b.str("CurrentSerialNumber"))) ?: return HttpReply.status(404, "Unknown device")
        d.serialNumber = b.str("NewSerialNumber").orEmpty()
        devices[key(type, d.serialNumber)] = d
        return ok()
    }

    private fun deviceInfo(type: String?, serial: String?): JsonObject {
        val d = device(type, serial)
        val c = data.obj("company"); val shop = data.obj("shop")
        val out = JsonObject()
        out.addProperty("Status", d?.status ?: 0)
        out.addProperty("CountryCode", c.str("countryCode")); out.addProperty("BusinessCountryCode", c.str("businessCountryCode"))
        out.addProperty("CompanyId", if (d?.status == 1) c.str("companyId") else d?.companyId ?: "")
        out.addProperty("CompanyVat", c.str("vatNumber")); out.addProperty("CompanyVatPayer", c.get("vatPayer")?.asBoolean ?: false)
        out.addProperty("CompanyVatPrintEnabled", true); out.addProperty("CompanyName", c.str("companyName"))
        out.addProperty("CompanyStreet", c.str("street")); out.addProperty("CompanyZipCode", c.str("zipCode"))
        out.addProperty("CompanyCity", c.str("city"))
        shop.entrySet().forEach { (k, v) -> if (k != "CashRegisterCode") out.add(k, v) }
        out.addProperty("PairingId", d?.pairingId)
        d?.lastDayIdentifier?.let { out.addProperty("LastDayIdentifier", it) }
        out.add("LastDocumentNumbers", JsonArray())
        out.add("LotteryTicketsSettings", JsonArray())
        return out
    }

    private fun settingsOf(d: Device): List<JsonObject> {
        val merged = LinkedHashMap<String, JsonObject>()
        data.list("settings").forEach { s -> s.asJsonObject.str("p")?.let { merged[it] = s.asJsonObject } }
        merged.putAll(d.settings)
        LICENCE_FLAGS.forEach { flag ->
            merged[flag] = JsonObject().apply { addProperty("p", flag); addProperty("t", 5); addProperty("v", "false"); addProperty("vch", 0) }
        }
        return merged.values.toList()
    }

    private fun saveXmlDocument(b: JsonObject): HttpReply {
        val type = b.str("DeviceType"); val serial = b.str("SerialNumber")
        val d = device(type, serial)
        if (d?.status != 1 || b.str("PairingId") != d.pairingId) return HttpReply.status(401, "Unknown device or pairing id")
        val raw = b.str("Data") ?: return HttpReply.status(400, "Data missing")
        val xml = try {
            val bytes = Base64.getMimeDecoder().decode(raw)
            String(if (b.str("CompressionEnabled").equals("true", true)) gunzip(bytes) else bytes, Charsets.UTF_8)
        } catch (e: Exception) { return HttpReply.status(400, "Data is not base64 of gzip: $e") }
        if (!xml.trimStart().startsWith("<")) return HttpReply.status(400, "Data is not XML")
        documents += SavedDocument(type, serial, b.str("PairingId"), LocalDateTime.now(), xml, null)
        Regex("<(?:DayIdentifier|ClosureNumber)>(\\d+)<").find(xml)?.let { d.lastDayIdentifier = it.groupValues[1] }
        return HttpReply.json(mapOf("statusCode" to 0, "message" to "Document saved (${documents.size})"))
    }

    private fun upload(req: Received): HttpReply {
        val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return HttpReply.status(400, "multipart expected")
        val text = String(req.body, Charsets.ISO_8859_1)
        val fields = HashMap<String, String>(); var fileName: String? = null; var content: ByteArray? = null
        text.split("--$boundary").forEach { part ->
            val headerEnd = part.indexOf("\r\n\r\n"); if (headerEnd < 0) return@forEach
            val headers = part.substring(0, headerEnd)
            val value = part.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"?([^\";\r\n]+)").find(headers)?.groupValues?.get(1)?.trim('"', '\\')
            val fn = Regex("filename=\"?([^\";\r\n]+)").find(headers)?.groupValues?.get(1)?.trim('"', '\\')
            if (fn != null) { fileName = fn; content = value.toByteArray(Charsets.ISO_8859_1) }
            else if (name != null) fields[name] = String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
        val bytes = content ?: return HttpReply.status(400, "File part missing")
        val stored = File(File(dir, "uploads").apply { mkdirs() }, "${System.currentTimeMillis()}-${fileName ?: "file"}")
        stored.writeBytes(bytes)
        uploadedFiles += UploadedFile(fields["SerialNumber"], fields["DeviceType"], fields["FileType"], fileName ?: stored.name, stored)
        return ok()
    }

    private fun lottery(b: JsonObject, redeem: Boolean): HttpReply {
        val id = b.str("LotteryTicketId")
        val ticket = data.list("lotteryTickets").map { it.asJsonObject }.firstOrNull { it.str("lotteryTicketId") == id }
        val out = ticket?.deepCopy() ?: JsonObject().apply {
            addProperty("lotteryTicketType", b.get("LotteryTicketType")?.asInt ?: 1); addProperty("lotteryTicketId", id)
            addProperty("status", 3); addProperty("operation", 0); addProperty("prize", 0.0)
        }
        if (ticket != null && id in redeemedTickets) out.addProperty("status", 4)
        else if (ticket != null && redeem && out.get("status")?.asInt in setOf(1, 2)) redeemedTickets += id!!
        if (!redeem) out.addProperty("messageType", 0)
        return HttpReply.json(out)
    }

    /** GET update/update_config_ext.json, update/devices/<serial>[.json|/update_config_ext.json], update/<apk>. */
    private fun update(rest: String): HttpReply {
        if (rest == "update_config_ext.json") return HttpReply.json(data.section("updates") ?: JsonObject())
        if (rest.startsWith("devices/")) {
            val serial = rest.removePrefix("devices/").removeSuffix("/update_config_ext.json").removeSuffix(".json")
            return data.obj("deviceUpdates").get(serial)?.let { HttpReply.json(it) } ?: HttpReply.status(404, "No update for $serial")
        }
        val file = listOf(File(dir, "updates/$rest"), File(data.file.parentFile, "updates/$rest")).firstOrNull { it.isFile && !rest.contains("..") }
            ?: return HttpReply.status(404, "No file $rest")
        return HttpReply(200, file.readBytes(), "application/octet-stream")
    }

    companion object {
        val LICENCE_FLAGS = listOf("Rounding", "LicenceTips")
    }
}
