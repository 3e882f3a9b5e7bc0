// Stand-in for the other device of a mobile-waiter setup: the A3POS that is the waiters' host ("Local server" in its
// Settings > Mobile waiter and Oberon), whose local server (com/zallador/a3pos/utils/LocalServer.java, HTTP) takes a
// waiter's parking operations as a ParkingRequestWrapper {"parkingOperation", "serializedParkingData"} POSTed to
// http://ip:port/. Written from the app's callers (FiskalProMobileParkingProvider and the requests of
// sk/aldatra/parking/operation) and LocalServer's answers: it keeps the bills it is sent by their receipt id (create 120,
// modify 123 and pay 130 with the status the request overrides, articles add 200, delete 121 marks it deleted, remove
// 122 drops it) and answers 200 with {"receipt": ...} (an empty object for the null operation 0), 404 for a bill it does
// not hold, 501 for an operation it does not carry out.
package stubservers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class MobileWaiterHost : LoopbackHttpServer("waiter-host") {
    /** The bills the waiters parked here, by receipt id. */
    val bills = LinkedHashMap<Long, JsonObject>()

    fun start(port: Int) = listen(port)

    override fun handle(req: Received): HttpReply = synchronized(this) {
        val wrapper = req.json().asJsonObject
        val operation = wrapper.get("parkingOperation").asInt
        val data = JsonParser.parseString(wrapper.get("serializedParkingData").asString).asJsonObject
        val id = data.get("receiptUniqueId")?.asLong ?: 0L
        // the whole bill a create, modify or pay carries, with the status the waiter sets for it
        fun sent() = JsonParser.parseString(data.get("jsonSerializedReceipt").asString).asJsonObject.also { r ->
            if (data.get("shouldOverrideReceiptStatus")?.asBoolean == true) r.add("status", data.get("overrideReceiptStatus"))
        }
        fun reply(bill: JsonObject?) = HttpReply.json(JsonObject().apply { add("receipt", bill) })
        when (operation) {
            0 -> HttpReply.json(JsonObject())
            120 -> sent().also { bills[id] = it }.let(::reply)
            123, 130 -> if (id in bills) sent().also { bills[id] = it }.let(::reply) else HttpReply.status(404, "Receipt not found in the database!")
            200 -> bills[id]?.let { bill ->
                (bill.getAsJsonArray("products") ?: JsonArray().also { bill.add("products", it) }).addAll(data.getAsJsonArray("products") ?: JsonArray())
                reply(bill)
            } ?: HttpReply.status(404, "Receipt not found in the database!")
            121 -> bills[id]?.let { it.addProperty("status", "RS_DELETED"); HttpReply.json(JsonObject()) } ?: HttpReply.status(404, "Receipt not found in the database!")
            122 -> bills.remove(id)?.let { HttpReply.json(JsonObject()) } ?: HttpReply.status(404, "Receipt not found in the database!")
            else -> HttpReply.status(501, "Not supported operation!")
        }
    }
}
