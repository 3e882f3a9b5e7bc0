/*
 * Lets a handler swap a raw byte-channel response body at the Receive phase, before later phases
 * read it; bodies of any other type are left unchanged.
 */
package sk.aldatra.kit.tool.networking

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.utils.io.ByteReadChannel
import io.ktor.util.InternalAPI

private typealias BOMHook = suspend (ByteReadChannel, HttpClientCall) -> ByteReadChannel

@OptIn(InternalAPI::class)
internal object BOMRemoverHook : ClientHook<BOMHook> {

    override fun install(client: HttpClient, handler: BOMHook) {
        client.responsePipeline.intercept(HttpResponsePipeline.Phases.Receive) { (info, body) ->
            if (body !is ByteReadChannel) return@intercept
            val newBody = handler(body, context)
            // The original type info is kept, so only the bytes of the body change.
            proceedWith(HttpResponseContainer(info, newBody))
        }
    }

}
