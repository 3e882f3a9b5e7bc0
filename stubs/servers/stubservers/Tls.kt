// Stand-in support, not a product server: makes the TLS certificate the portal stand-in serves
// (generated at start with the JDK keytool), the trust store a run passes with
// -Djavax.net.ssl.trustStore, and the hosts file a run passes with -Djdk.net.hosts.file, which
// maps the code's placeholder hosts (*.example) to 127.0.0.1.
package stubservers

import java.io.File
import java.io.FileInputStream
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object Tls {
    const val PASSWORD = "changeit"

    /** Every placeholder host named in src/main/java (portal, cloud, update and test hosts). */
    val HOSTS = listOf(
        "api.cashregister.example", "api.portal.example", "api.pos-backend.example",
        "api.pos-cloud.example", "api.posvendor.example", "api.pos-vendor.example",
        "api.service.example", "testapi.service.example",
        "mobile.service.example", "testmobile.service.example",
    )

    fun keyStoreFile(dir: File) = File(dir, "server.p12")
    fun trustStoreFile(dir: File) = File(dir, "truststore.p12")
    fun hostsFile(dir: File) = File(dir, "hosts")

    private var preparedDir: File? = null

    /**
     * Writes a new key pair and certificate, the trust store holding it, and the hosts file, once
     * per JVM: a later start in the same JVM keeps them, because the JVM's default SSLContext
     * has already read the trust store.
     */
    @Synchronized
    fun prepare(dir: File) {
        if (preparedDir == dir.absoluteFile && keyStoreFile(dir).isFile && trustStoreFile(dir).isFile) return
        dir.mkdirs()
        val ks = keyStoreFile(dir)
        val ts = trustStoreFile(dir)
        val cer = File(dir, "server.cer")
        listOf(ks, ts, cer).forEach { it.delete() }
        val san = (HOSTS + "localhost").joinToString(",") { "dns:$it" } + ",ip:127.0.0.1"
        keytool("-genkeypair", "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=api.portal.example, O=Stub servers", "-ext", "SAN=$san",
            "-keystore", ks.path, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
        keytool("-exportcert", "-rfc", "-alias", "portal", "-keystore", ks.path, "-storepass", PASSWORD, "-file", cer.path)
        keytool("-importcert", "-noprompt", "-alias", "portal", "-file", cer.path,
            "-keystore", ts.path, "-storetype", "PKCS12", "-storepass", PASSWORD)
        writeHosts(dir)
        preparedDir = dir.absoluteFile
    }

    private fun writeHosts(dir: File) {
        val own = runCatching { File("/etc/hostname").readText().trim() }.getOrDefault("")
        val names = listOf("localhost") + HOSTS + listOfNotNull(own.takeIf { it.isNotEmpty() })
        hostsFile(dir).writeText(names.joinToString("\n", postfix = "\n") { "127.0.0.1 $it" })
    }

    fun serverContext(dir: File): SSLContext {
        val ks = KeyStore.getInstance("PKCS12")
        FileInputStream(keyStoreFile(dir)).use { ks.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(ks, PASSWORD.toCharArray())
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    private fun keytool(vararg args: String) {
        val exe = File(System.getProperty("java.home"), "bin/keytool").path
        val p = ProcessBuilder(listOf(exe) + args).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0) { "keytool ${args.first()} failed: $out" }
    }

    /** The JVM options a run needs so the app reaches the stand-ins (see README). */
    fun runOptions(dir: File): List<String> = listOf(
        "-Djdk.net.hosts.file=${hostsFile(dir).absolutePath}",
        "-Djavax.net.ssl.trustStore=${trustStoreFile(dir).absolutePath}",
        "-Djavax.net.ssl.trustStorePassword=$PASSWORD",
        "-Djavax.net.ssl.trustStoreType=PKCS12",
    )
}
