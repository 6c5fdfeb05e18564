// Starts the stand-ins of the outside servers on 127.0.0.1 and points this JVM's app at them
// through its settings: TmdbStandIn for TMDB's API and images (plain HTTP) and MediaFileStandIn for
// a direct HTTPS MP4 host (TLS with a certificate made here, trusted through the JVM's trust-store
// setting, not through any change in the app). Settings written (System properties):
//   pulse.tmdb.url     http://127.0.0.1:<port>/3     TMDB API root (TmdbClient.baseUrl)
//   pulse.tmdb.images  http://127.0.0.1:<port>/t/p/  image base (TmdbClient.imageBase)
//   pulse.tmdb.keys    standin-key, unless a key is already set (any non-empty key is accepted)
//   javax.net.ssl.trustStore(+Type, +Password)      a PKCS12 file holding the stand-in's CA
//   pulse.standin.files https://127.0.0.1:<port>/files/  where sample.mp4 is served
// start() is idempotent for the whole JVM (it checks pulse.standin.files), so the copy of this
// class in a Robolectric sandbox finds the servers that StandInListener started before the tests.
package dev.pulsetune.cinema.stubs

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.Security
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

object StandIns {
    const val KEY = "standin-key"
    private const val FILES = "pulse.standin.files"
    private const val TRUST_PASSWORD = "standin"

    /** The HTTPS base under which MediaFileStandIn serves sample.mp4 (set by start()). */
    val filesUrl: String get() = System.getProperty(FILES) ?: error("StandIns.start() was not called")

    @JvmStatic
    @Synchronized
    fun start() {
        if (System.getProperty(FILES) != null) return
        val loopback = InetAddress.getByName("127.0.0.1")
        val titles = Json.parseToJsonElement(resource("tmdb-titles.json").decodeToString()).jsonObject
        val tmdb = MockWebServer()
        tmdb.dispatcher = TmdbStandIn(titles, resource("poster.png"))
        tmdb.start(loopback, 0)

        loadJdkTls()
        val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("Pulse Cinema stand-in CA").build()
        val server = HeldCertificate.Builder().signedBy(ca).commonName("127.0.0.1")
            .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build()
        val files = MockWebServer()
        files.useHttps(HandshakeCertificates.Builder().heldCertificate(server, ca.certificate).build().sslSocketFactory(), false)
        files.dispatcher = MediaFileStandIn(resource("sample.mp4"))
        files.start(loopback, 0)
        trust(ca.certificate)

        System.setProperty("pulse.tmdb.url", "http://127.0.0.1:${tmdb.port}/3")
        System.setProperty("pulse.tmdb.images", "http://127.0.0.1:${tmdb.port}/t/p/")
        if (System.getProperty("pulse.tmdb.keys").isNullOrBlank()) System.setProperty("pulse.tmdb.keys", KEY)
        System.setProperty(FILES, "https://127.0.0.1:${files.port}/files/")
    }

    /**
     * MockWebServer serves TLS with the JDK's own engine, which reads its EC groups once per JVM
     * through the first security provider. Robolectric puts Conscrypt first, and Conscrypt cannot
     * describe every group, so the JDK engine is loaded here with Conscrypt briefly set aside.
     */
    private fun loadJdkTls() {
        val conscrypt = Security.getProviders().withIndex().firstOrNull { it.value.name == "Conscrypt" }
        conscrypt?.let { Security.removeProvider(it.value.name) }
        try {
            SSLContext.getInstance("TLS").apply { init(null, null, null) }.createSSLEngine()
        } finally {
            conscrypt?.let { Security.insertProviderAt(it.value, it.index + 1) }
        }
    }

    /** Makes the JVM's default trust (what an OkHttpClient built with defaults uses) the stand-in's CA. */
    private fun trust(certificate: X509Certificate) {
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setCertificateEntry("pulse-standin-ca", certificate)
        val file = File.createTempFile("pulse-standin-trust", ".p12")
        file.deleteOnExit()
        file.outputStream().use { store.store(it, TRUST_PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD)
    }

    private fun resource(name: String): ByteArray =
        StandIns::class.java.getResourceAsStream("/$name")?.use { it.readBytes() } ?: error("$name is not on the class path")
}
