// Starts and stops the stand-ins for the servers and devices the app talks to (see
// stubs/servers/README.md): the vendor portal/cloud REST API (HTTPS, placeholder hosts via the
// hosts file), the device's fiscal server (A3FiServer, HTTP 8088), the fiscal module on the native
// protocol (TCP 6090), the fiscal SOAP web service, the Oberon system and an ESC/POS printer
// (TCP 9100). All listen on 127.0.0.1 only. Tests call Servers.start(...) / Servers.stop();
// a run starts them with the main function (stubs/servers/serve.sh).
package stubservers

import java.io.File

object Servers {
    enum class Kind { PORTAL, FISCAL_SERVER, FISCAL_MODULE, SOAP, OBERON, PRINTER }

    /** Ports and paths; each can be set with the system property named beside it. */
    class Options(
        val dir: File = File(System.getProperty("stubs.dir", "/tmp/stub-servers")),
        val dataFile: File = System.getProperty("stubs.data")?.let(::File) ?: defaultDataFile(),
        val portalPort: Int = Integer.getInteger("stubs.portal.port", 443),
        val portalHttpPort: Int = Integer.getInteger("stubs.portal.httpPort", 80),
        val fiscalServerPort: Int = Integer.getInteger("stubs.fiscalServer.port", 8088),
        val fiscalModulePort: Int = Integer.getInteger("stubs.fiscalModule.port", 6090),
        val soapPort: Int = Integer.getInteger("stubs.soap.port", 8099),
        val oberonPort: Int = Integer.getInteger("stubs.oberon.port", 8098),
        val printerPort: Int = Integer.getInteger("stubs.printer.port", 9100),
    )

    var options = Options(); private set
    var data: PortalData? = null; private set
    var portal: PortalServer? = null; private set
    var fiscalServer: FiscalServer? = null; private set
    var fiscalModule: FiscalModule? = null; private set
    var soap: FiscalSoapService? = null; private set
    var oberon: OberonServer? = null; private set
    var printer: EscPosPrinter? = null; private set

    private fun defaultDataFile(): File = listOf("stubs/servers/portal-data.json", "../stubs/servers/portal-data.json", "/work/main/stubs/servers/portal-data.json")
        .map(::File).firstOrNull { it.isFile } ?: File("stubs/servers/portal-data.json")

    /** Starts the given stand-ins (all by default) with fresh state; already running ones are restarted. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(kinds: Set<Kind> = Kind.values().toSet(), options: Options = Options()): Servers {
        stop()
        this.options = options
        options.dir.mkdirs()
        val d = PortalData(options.dataFile).also { data = it }
        if (Kind.PORTAL in kinds) {
            Tls.prepare(options.dir)
            // In-process runs: effective only if no default SSLContext was made yet (see README).
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", Tls.trustStoreFile(options.dir).absolutePath)
                System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD)
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            }
            portal = PortalServer(d, options.dir).apply { start(options.portalPort, options.portalHttpPort.takeIf { it > 0 }) }
        }
        val module = d.obj("fiscalModule")
        if (Kind.FISCAL_SERVER in kinds) fiscalServer = FiscalServer().apply { start(options.fiscalServerPort) }
        if (Kind.FISCAL_MODULE in kinds) fiscalModule = FiscalModule(module, d.list("vatGroups").map { it.asJsonObject.get("val").asDouble })
            .apply { start(options.fiscalModulePort) }
        if (Kind.SOAP in kinds) soap = FiscalSoapService(module.str("serialNumber") ?: "FPM00000001").apply { start(options.soapPort) }
        if (Kind.OBERON in kinds) oberon = OberonServer(d).apply { start(options.oberonPort) }
        if (Kind.PRINTER in kinds) printer = EscPosPrinter().apply { start(options.printerPort) }
        return this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        portal?.stop(); fiscalServer?.stop(); fiscalModule?.stop(); soap?.stop(); oberon?.stop(); printer?.stop()
        portal = null; fiscalServer = null; fiscalModule = null; soap = null; oberon = null; printer = null
    }

    /** JVM options the app's JVM needs to reach the portal stand-in. */
    @JvmStatic
    fun runOptions(): List<String> = Tls.runOptions(options.dir)

    /**
     * Standalone start: `java -cp <test classpath> stubservers.Servers [KIND...]`. Prints the JVM
     * options for the app and then READY; stops when stdin closes or the process is ended.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val kinds = if (args.isEmpty()) Kind.values().toSet() else args.map { Kind.valueOf(it.uppercase()) }.toSet()
        start(kinds)
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        File(options.dir, "jvm-options").writeText(runOptions().joinToString(" ") + "\n")
        println(runOptions().joinToString(" "))
        println("READY ${kinds.joinToString(",")} dir=${options.dir} data=${options.dataFile}")
        System.out.flush()
        while (System.`in`.read() >= 0) { /* wait for stdin to close */ }
        stop()
    }
}
