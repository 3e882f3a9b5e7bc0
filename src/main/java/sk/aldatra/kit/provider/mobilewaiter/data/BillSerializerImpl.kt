/*
 * Converts bill and open-tab DTOs to and from JSON strings using the default Json instance, and
 * turns any exception into a null result. The four methods are independent and can be called in
 * any order. Their only shared state is a lazily created logger. Callers must treat null as "could
 * not convert", because no exception reaches them.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import kotlinx.serialization.json.Json
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto
import sk.aldatra.kit.provider.mobilewaiter.domain.BillSerializer
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Implementation of [BillSerializer] using Kotlinx Serialization.
 */
internal class BillSerializerImpl : BillSerializer {

    /**
     * This is first accessed inside a catch block, so the logger is created only after the first
     * failure.
     */
    private val log by lazy { Logging("BillSerializerImpl") }

    override fun serializeBill(fullBill: FullBillDto): String? {
        return try {
            // The explicit serializer is passed here, while the decode paths use the reified type;
            // both resolve to the same generated serializer.
            Json.encodeToString(FullBillDto.serializer(), fullBill)
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    e,
                    "Failed to serialize bill. ${e.message}",
                )
            }
            null
        }
    }

    /**
     * The default Json throws on malformed text, on missing required fields and on unknown keys,
     * and each of these cases returns null.
     */
    override fun deserializeBill(json: String): FullBillDto? {
        return try {
            Json.decodeFromString<FullBillDto>(json)
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    e,
                    "Failed to parse bill data. Data: $json",
                )
            }
            null
        }
    }

    override fun serializeOpenTabs(openTabs: OpenTabsDto): String? {
        return try {
            Json.encodeToString(OpenTabsDto.serializer(), openTabs)
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    e,
                    "Failed to serialize open tabs. ${e.message}",
                )
            }
            null
        }
    }

    /**
     * This is the same contract as deserializeBill: any decoding exception is logged with the full
     * input, and null is returned.
     */
    override fun deserializeOpenTabs(json: String): OpenTabsDto? {
        return try {
            Json.decodeFromString<OpenTabsDto>(json)
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    e,
                    "Failed to parse open tabs. Data: $json",
                )
            }
            null
        }
    }
}
