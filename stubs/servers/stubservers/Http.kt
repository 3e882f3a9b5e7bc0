// Stand-in support, not a product server: small helpers over the JDK HTTP server
// (com.sun.net.httpserver) shared by the HTTP stand-ins (portal, fiscal server, SOAP, Oberon).
package stubservers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** One request as a stand-in received it; every HTTP stand-in keeps the list of these. */
data class Received(val method: String, val path: String, val headers: Map<String, String>, val body: ByteArray) {
    val text: String get() = String(body, Charsets.UTF_8)
    // Malformed body text gives JsonNull here, whereas Gson's JsonParser.parseString throws
    // JsonSyntaxException for it.
    fun json(): JsonElement = runCatching { JsonParser.parseString(text) }.getOrDefault(JsonNull.INSTANCE)
}

class HttpReply(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8",
                val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(value: Any?, code: Int = 200) = HttpReply(code, gson.toJson(value).toByteArray())
        fun text(value: String, code: Int = 200, type: String = "text/plain; charset=utf-8") = HttpReply(code, value.toByteArray(), type)
        fun status(code: Int, message: String = "") = text(message, code)
    }
}

/** A JDK HTTP(S) server on 127.0.0.1 that logs each request and answers through [handle]. */
abstract class LoopbackHttpServer(private val name: String) {
    val received = CopyOnWriteArrayList<Received>()
    private val servers = mutableListOf<HttpServer>()
    val ports = mutableListOf<Int>()

    protected abstract fun handle(req: Received): HttpReply

    protected fun listen(port: Int, tlsDir: File? = null) {
        val address = InetSocketAddress("127.0.0.1", port)
        val server = if (tlsDir != null) HttpsServer.create(address, 50).apply {
            httpsConfigurator = HttpsConfigurator(Tls.serverContext(tlsDir))
        } else HttpServer.create(address, 50)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "$name-$port").apply { isDaemon = true } }
        server.createContext("/") { ex -> serve(ex) }
        server.start()
        servers += server
        ports += server.address.port
    }

    private fun serve(ex: HttpExchange) {
        try {
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            val body = ex.requestBody.readBytes()
            val req = Received(ex.requestMethod, ex.requestURI.rawPath, headers, body)
            received += req
            val reply = try { handle(req) } catch (e: Exception) {
                System.err.println("[$name] ${req.path}: $e"); HttpReply.status(500, e.toString())
            }
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", reply.type)
            if (ex.requestMethod == "HEAD" || reply.body.isEmpty() && reply.code == 204) {
                ex.sendResponseHeaders(reply.code, -1)
            } else {
                ex.sendResponseHeaders(reply.code, reply.body.size.toLong())
                ex.responseBody.write(reply.body)
            }
        } finally {
            ex.close()
        }
    }

    open fun stop() {
        servers.forEach { it.stop(0) }
        servers.clear(); ports.clear()
    }
}

internal fun gzip(bytes: ByteArray): ByteArray = ByteArrayOutputStream().also { bos ->
    GZIPOutputStream(bos).use { it.write(bytes) }
}.toByteArray()

internal fun gunzip(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }

/**
 * A missing key or JSON null gives null, and an object or array gives its JSON text, whereas
 * Gson's getAsString throws for an object and for an array that does not hold exactly one element.
 */
internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.let {
    if (it.isJsonPrimitive) it.asString else it.toString()
}

/**
 * A null or non-object element gives a new empty JsonObject, whereas Gson's getAsJsonObject throws
 * IllegalStateException for a non-object.
 */
internal fun JsonElement?.obj(): JsonObject = if (this != null && isJsonObject) asJsonObject else JsonObject()

internal fun JsonObject.obj(key: String): JsonObject = get(key).obj()
