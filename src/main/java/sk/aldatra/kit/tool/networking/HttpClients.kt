package sk.aldatra.kit.tool.networking

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Unknown keys in answers are skipped, and defaults are sent, so both sides see every field.
 */
private val networkJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/**
 * The base JSON client with no credentials. Non-2xx answers throw (see exceptionToResource), and
 * redirects are not followed, so a caller sees a 302 as a RedirectResponseException.
 */
val unauthorizedHttpClient: HttpClient = HttpClient(OkHttp) {
    expectSuccess = true
    followRedirects = false
    install(ContentNegotiation) { json(networkJson) }
    install(BOMRemover)
}

/**
 * For file transfers: bodies are read as they come, with no JSON conversion.
 */
val unauthorizedFileHttpClient: HttpClient = HttpClient(OkHttp) {
    expectSuccess = true
}

/**
 * For websocket sessions that send and receive serialized frames.
 */
val unauthorizedWsHttpClient: HttpClient = HttpClient(OkHttp) {
    install(WebSockets) { contentConverter = KotlinxWebsocketSerializationConverter(networkJson) }
}
