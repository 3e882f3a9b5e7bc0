// Stand-in for the Oberon restaurant/hotel system (HTTP JSON, http://ip:port/<Operation> with a
// userData header carrying the login GUID). Written from com/zallador/a3pos/communication/oberon
// (OberonAsyncTask and one task per operation) and sk/aldatra/external/oberon (OberonAPI and its
// models). Replies are {"result", "errNumber", "description", "data"}; errNumber as OberonErrorNumbers: 1 a failed login,
// 2 no session for the userData GUID (the app logs in again and repeats the call). It keeps the open bills and
// their items, prints orders into its list, closes bills on SetBillOpenCompute (charging a hotel
// account when one is named) and serves definitions, payment types, stock cards, order texts and
// hotel accounts from the "oberon" section of the data file.
package stubservers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class OberonServer(private val data: PortalData) : LoopbackHttpServer("oberon") {
    val sessions = HashMap<String, String>()             // guid -> user name
    val bills = LinkedHashMap<Long, JsonObject>()        // open bills by IDNum
    val closedBills = CopyOnWriteArrayList<JsonObject>()
    val printedOrders = CopyOnWriteArrayList<String>()
    private val hotelCharges = HashMap<Long, JsonArray>() // hotel account -> items charged
    private var nextBill = 1000L
    private var nextItem = 1L

    fun start(port: Int) = listen(port)

    private fun cfg() = data.obj("oberon")
    private fun list(name: String) = cfg().getAsJsonArray(name) ?: JsonArray()
    private fun now() = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    private fun ok(data: Any?) = HttpReply.json(mapOf("result" to true, "errNumber" to 0, "description" to "", "data" to data))
    private fun error(number: Int, text: String) = HttpReply.json(mapOf("result" to false, "errNumber" to number, "description" to text, "data" to null))

    override fun handle(req: Received): HttpReply = synchronized(this) {
        val op = req.path.trim('/')
        val b = req.json().obj()
        if (op == "LoginUserEx") {
            val login = b.obj("loginData")
            val user = list("users").map { it.asJsonObject }.firstOrNull {
                it.str("UserName") == login.str("UserName") && it.str("Password") == login.str("Password") }
                ?: return error(1, "Wrong user name or password")
            val guid = UUID.randomUUID().toString(); sessions[guid] = user.str("UserName")!!
            return ok(guid)
        }
        if (sessions[req.headers["userdata"]] == null) return error(2, "User is not logged in")
        val billId = b.get("IDNumBillOpen")?.asLong
        return when (op) {
            "GetBillsOpenDefinition" -> ok(list("definitions"))
            "GetPaymentTypes" -> ok(list("paymentTypes"))
            "GetStockCards" -> ok(list("stockCards"))
            "GetOrderPrinterTexts" -> ok(list("orderPrinterTexts"))
            "GetBillsOpen" -> {
                val withItems = b.str("GetItems")?.toBoolean() ?: true
                ok(bills.values.map { bill -> bill.deepCopy().also { if (!withItems) it.add("Items", JsonArray()) } })
            }
            "GetBillOpen" -> ok(bills[billId] ?: JsonNull.INSTANCE)
            "SetNewBillOpen" -> {
                val bill = b.obj("BillOpen").deepCopy()
                val id = nextBill++
                bill.addProperty("IDNum", id); bill.addProperty("DateTime", now()); bill.addProperty("DateTime_LastUpdate", now())
                if (!bill.has("Number") || bill.get("Number").isJsonNull) bill.addProperty("Number", id)
                val items = JsonArray(); bill.add("Items", items)
                addItems(bill, b.obj("BillOpen").getAsJsonArray("Items"), printOrder(b))
                bills[id] = bill
                ok(id)
            }
            "SetNewBillOpenItems" -> {
                val bill = bills[billId] ?: return error(10, "Bill $billId does not exist")
                ok(addItems(bill, b.getAsJsonArray("BillOpenItems"), printOrder(b)))
            }
            "SetBillOpenItem" -> {
                val bill = bills[billId] ?: return error(10, "Bill $billId does not exist")
                val item = items(bill).firstOrNull { it.asJsonObject.get("IDNum")?.asLong == b.get("IDNumBillOpenItem")?.asLong }?.asJsonObject
                    ?: return error(11, "Item does not exist")
                b.obj("BillOpenItem").entrySet().forEach { (k, v) -> if (k != "IDNum") item.add(k, v) }
                total(bill); ok(null)
            }
            "SetBillOpenItemMove" -> move(b)
            "DeleteBillOpen" -> if (bills.remove(billId) != null) ok(null) else error(10, "Bill $billId does not exist")
            "DeleteBillOpenItem" -> {
                val bill = bills[billId] ?: return error(10, "Bill $billId does not exist")
                val removed = items(bill).removeAll { it.asJsonObject.get("IDNum")?.asLong == b.get("IDNumBillOpenItem")?.asLong }
                total(bill); if (removed) ok(null) else error(11, "Item does not exist")
            }
            "PrintOrder" -> bills[billId]?.let { printOrder(it, items(it).toList()); ok(null) } ?: error(10, "Bill $billId does not exist")
            "SetBillOpenCompute" -> compute(b.obj("BillComputeArg"))
            "GetHotelAccounts" -> ok(list("hotelAccounts").map { a ->
                val acc = a.asJsonObject.deepCopy(); val charged = hotelCharges[acc.get("IDNum").asLong] ?: JsonArray()
                val sum = charged.fold(BigDecimal.ZERO) { s, i -> s + price(i.asJsonObject) }
                acc.add("Items", charged); acc.addProperty("Price_Total", sum); acc.addProperty("Price_ToPay", sum)
                acc.addProperty("DateTime_Evidence", now()); acc
            })
            else -> HttpReply.status(404, "Unknown operation $op")
        }
    }

    private fun printOrder(b: JsonObject) = b.get("PrintOrder")?.let { it.isJsonPrimitive && it.asString.toBoolean() } ?: true
    private fun items(bill: JsonObject): JsonArray = bill.getAsJsonArray("Items") ?: JsonArray().also { bill.add("Items", it) }

    private fun price(item: JsonObject): BigDecimal = item.str("PriceWithVAT")?.toBigDecimalOrNull()
        ?: ((item.str("Amount")?.toBigDecimalOrNull() ?: BigDecimal.ONE) * (item.str("PriceWithVATUnit")?.toBigDecimalOrNull() ?: BigDecimal.ZERO))

    private fun total(bill: JsonObject) {
        bill.addProperty("TotalPrice", items(bill).fold(BigDecimal.ZERO) { s, i -> s + price(i.asJsonObject) })
        bill.addProperty("DateTime_LastUpdate", now())
    }

    private fun addItems(bill: JsonObject, newItems: JsonArray?, print: Boolean): List<Long> {
        val ids = mutableListOf<Long>(); val added = mutableListOf<JsonElement>()
        newItems?.forEach { e ->
            val item = e.asJsonObject.deepCopy(); val id = nextItem++
            item.addProperty("IDNum", id); item.addProperty("DateTime", now())
            if (print) item.addProperty("PrinterOrderFlag", 1)
            items(bill).add(item); ids += id; added += item
        }
        total(bill)
        if (print && added.isNotEmpty()) printOrder(bill, added)
        return ids
    }

    private fun printOrder(bill: JsonObject, items: List<JsonElement>) {
        printedOrders += buildString {
            append("OBJEDNAVKA ${bill.str("Name") ?: ""} ${bill.str("SubBillName") ?: ""}".trim()).append('\n')
            items.forEach { i -> val o = i.asJsonObject
                append("${o.str("Amount") ?: "1"} x ${o.str("Name") ?: ""}").append('\n')
                listOfNotNull(o.str("PrinterOrderNotice"), o.str("Notice")).filter { it.isNotBlank() }.forEach { append("  $it\n") } }
        }.trimEnd()
    }

    private fun move(b: JsonObject): HttpReply {
        val source = bills[b.get("IDNumBillOpenSource")?.asLong] ?: return error(10, "Source bill does not exist")
        val target = bills[b.get("IDNumBillOpenDestination")?.asLong] ?: return error(10, "Destination bill does not exist")
        val item = items(source).firstOrNull { it.asJsonObject.get("IDNum")?.asLong == b.get("IDNumBillOpenItemSource")?.asLong }?.asJsonObject
            ?: return error(11, "Item does not exist")
        val have = item.str("Amount")?.toBigDecimalOrNull() ?: BigDecimal.ONE
        val amount = b.str("Amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it < have } ?: have
        val unit = item.str("PriceWithVATUnit")?.toBigDecimalOrNull() ?: price(item).divide(have, 2, java.math.RoundingMode.HALF_UP)
        val moved = item.deepCopy().apply { addProperty("IDNum", nextItem++); addProperty("Amount", amount); addProperty("PriceWithVAT", unit * amount) }
        if (amount == have) items(source).remove(item) else { item.addProperty("Amount", have - amount); item.addProperty("PriceWithVAT", unit * (have - amount)) }
        items(target).add(moved); total(source); total(target)
        return ok(null)
    }

    private fun compute(arg: JsonObject): HttpReply {
        val id = arg.get("IDNumBillOpen")?.asLong
        val bill = bills[id] ?: return error(10, "Bill $id does not exist")
        val total = items(bill).fold(BigDecimal.ZERO) { s, i -> s + price(i.asJsonObject) }
        val paid = (arg.getAsJsonArray("PaymentTypes") ?: JsonArray()).fold(BigDecimal.ZERO) { s, p ->
            s + (p.asJsonObject.str("Price_PaymentType")?.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        val hotel = arg.get("IDNumHotelAccount")?.takeIf { !it.isJsonNull }?.asLong
        if (hotel == null && paid < total) return error(20, "Payments $paid do not cover the bill total $total")
        if (hotel != null) {
            if (list("hotelAccounts").none { it.asJsonObject.get("IDNum")?.asLong == hotel }) return error(21, "Hotel account $hotel does not exist")
            hotelCharges.getOrPut(hotel) { JsonArray() }.addAll(items(bill))
        }
        bills.remove(id)
        closedBills += bill.deepCopy().apply { add("BillComputeArg", arg) }
        return ok(arg.str("IgnoreSendToFiscalDevice_BillNumber") ?: id.toString())
    }
}
