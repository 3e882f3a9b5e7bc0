// Stand-in support for the vendor portal stand-in: reads the portal's data file
// (stubs/servers/portal-data.json by default), re-reads it when a run changes it, and keeps each
// version so that a request carrying an older TimeStamp gets only what changed since then.
package stubservers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class PortalData(val file: File) {
    private var lastModified = -1L
    private val versions = LinkedHashMap<String, JsonObject>()
    lateinit var current: JsonObject
        private set
    lateinit var stamp: String
        private set

    init { refresh() }

    /** Loads the file again when it changed on disk; each load is a new version with a new stamp. */
    @Synchronized
    fun refresh(): JsonObject {
        val modified = file.lastModified()
        if (modified != lastModified) {
            val parsed = try { JsonParser.parseString(file.readText()).asJsonObject } catch (e: Exception) {
                // A file caught mid-edit or broken keeps the last good version (the first load must succeed).
                if (this::current.isInitialized) { System.err.println("[portal] ${file}: $e"); return current } else throw e
            }
            lastModified = modified
            current = parsed
            var s = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"))
            while (versions.containsKey(s)) s += "1"
            stamp = s
            versions[stamp] = current.deepCopy()
        }
        return current
    }

    fun section(name: String): JsonElement? = refresh().get(name)
    fun obj(name: String): JsonObject = section(name).obj()
    fun list(name: String): JsonArray = section(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /**
     * The records of list [name] a client holding [since] must apply: all of them for a full
     * download (no or unknown stamp), else the changed and new ones plus the removed ones marked
     * inactive ([activeKey] = false).
     */
    @Synchronized
    fun delta(name: String, since: String?, idKey: String = "id", activeKey: String = "a",
              source: (JsonObject) -> JsonArray = { it.get(name)?.takeIf { e -> e.isJsonArray }?.asJsonArray ?: JsonArray() }): JsonArray {
        val now = source(refresh())
        val old = since?.let { versions[it] } ?: return now
        val before = source(old).associateBy { it.asJsonObject.get(idKey)?.toString() }
        val after = now.associateBy { it.asJsonObject.get(idKey)?.toString() }
        val out = JsonArray()
        after.forEach { (id, rec) -> if (before[id] != rec) out.add(rec) }
        before.forEach { (id, rec) ->
            if (id !in after) out.add(rec.deepCopy().asJsonObject.apply { addProperty(activeKey, false) })
        }
        return out
    }
}
