package pbsc.bikes.calvator

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.calvator.sdk.auth.AuthStateStorage
import com.facebook.react.bridge.PromiseImpl
import java.io.File
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import pbsc.bikes.MainActivity
import standin.IdentityService

/** A JavaScript promise as the React Native host stand-in makes it, recording how it settled. */
class JsPromise {
    @Volatile var value: Any? = null
    @Volatile var error: Map<*, *>? = null
    @Volatile private var settled = false
    val promise = PromiseImpl({ value = it.getOrNull(0); settled = true }, { error = it[0] as Map<*, *>; settled = true })

    /** Runs the main looper until the promise settles (the SDK answers from OkHttp threads and AsyncTasks). */
    fun await(): JsPromise {
        val end = System.currentTimeMillis() + 15_000
        while (!settled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("the promise never settled", settled)
        return this
    }

    val map get() = value as Map<*, *>
    val rejection get() = error?.get("message")
}

/**
 * MainActivity up under the React Native host stand-in, the identity stand-in serving https://identity.prod.example
 * (the host the app's configuration selects) and a browser installed. Settings of the test JVM lead the SDK there:
 * its https proxy (https.proxyHost/https.proxyPort) is the stand-in's server, which tunnels CONNECTs to the identity
 * hosts into itself, and through [trust] the JVM trusts the stand-in's certificate.
 */
abstract class IdentityStandIn {
    protected val clients = hashMapOf(CLIENT_ID to IdentityService.Client(CALLBACK))
    protected val identity = IdentityService(clients)
    protected lateinit var server: MockWebServer
    private var taken = 0
    protected lateinit var main: ActivityController<MainActivity>
    protected val module get() = main.get().currentReactContext!!.getNativeModule("CalvatorManager") as CalvatorModule
    protected val storage: AuthStateStorage get() = CalvatorContainer.authProvider.authStorage

    @Before
    fun startStandInAndApp() {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(HOST).build()
        trust(certificate)
        server = MockWebServer().apply {
            useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = when {
                    request.method != "CONNECT" -> identity.dispatch(request)
                    request.requestLine.split(' ')[1].substringBefore(':') == HOST ->
                        MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                    else -> MockResponse().setResponseCode(403)
                }

                /** Read before each connection's first request: a tunnel turns into TLS after the CONNECT. */
                override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
            }
            start()
        }
        System.setProperty("https.proxyHost", server.hostName)
        System.setProperty("https.proxyPort", server.port.toString())
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
        // The container, its stored state and the user cache are process-wide: start each test signed out.
        CalvatorContainer.initialized = false
        CalvatorUserProvider.user = null
        CalvatorContainer.userProvider.userInfo = null
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        storage.setState(null)
    }

    @After
    fun stopStandIn() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.shutdown()
    }

    /** Paths the stand-in was asked for, in order, with the bearer token where one was sent. */
    protected fun requests(): List<String> = List(server.requestCount - taken) { taken++; server.takeRequest() }
        .filter { it.method != "CONNECT" }
        .map { r -> r.path.substringBefore('?') + (r.getHeader("Authorization")?.let { " $it" } ?: "") }

    /** doLogin up to the open login page: the LoginActivity MainActivity started, its request, and the page's URL. */
    protected fun startLogin(promise: JsPromise): Login {
        module.doLogin(promise.promise)
        val request = shadowOf(main.get()).nextStartedActivityForResult
        val login = Robolectric.buildActivity(activityClass(request.intent.component!!.className), request.intent).setup()
        val page = shadowOf(login.get()).nextStartedActivity
        assertTrue(page.action == Intent.ACTION_VIEW)
        return Login(request, login, page.data!!)
    }

    /** The browser's part: fetches the login page from the stand-in and reads where it redirects to. */
    protected fun browse(page: Uri): String =
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.toString()).build()).execute()
            .use { it.header("Location")!! }

    /** The redirect as Android delivers it: to the activity whose filter matches, which hands it to LoginActivity. */
    protected fun deliverRedirect(login: Login, location: String) {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name
        val redirect = Robolectric.buildActivity(activityClass(receiver), view).create()
        login.activity.pause().newIntent(shadowOf(redirect.get()).nextStartedActivity).resume()
    }

    /** LoginActivity's result back to MainActivity, which hands it to the module's listener. */
    protected fun finishLogin(login: Login) {
        val shadow: ShadowActivity = shadowOf(login.activity.get())
        assertTrue(login.activity.get().isFinishing)
        shadowOf(main.get()).callOnActivityResult(login.request.requestCode, shadow.resultCode, shadow.resultIntent)
    }

    /** The whole login: doLogin, the login page in the browser, [alter]ed redirect, result; settled promise. */
    protected fun login(alter: (String) -> String = { it }): JsPromise {
        val promise = JsPromise()
        val login = startLogin(promise)
        deliverRedirect(login, alter(browse(login.page)))
        finishLogin(login)
        return promise.await()
    }

    protected fun user(sub: String) = JSONObject().put("sub", sub).put("given_name", "Rana").put("family_name", "Haddad")
        .put("name", "Rana Haddad").put("phone_number", "+971500000001")

    class Login(val request: ShadowActivity.IntentForResult, val activity: ActivityController<Activity>, val page: Uri)

    companion object {
        const val HOST = "identity.prod.example"
        const val CLIENT_ID = "cyclefinder-android"
        const val CALLBACK = "cyclefinder://calvator/callback"

        @Suppress("UNCHECKED_CAST")
        private fun activityClass(name: String) = Class.forName(name) as Class<Activity>

        /**
         * This JVM's trust: the default trust store (which OkHttp clients built without their own TLS settings read)
         * and the default TLS context (HttpsURLConnection, which fetches the id-token keys) trust [certificate].
         */
        fun trust(certificate: HeldCertificate) {
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("identity-stand-in", certificate.certificate())
            }
            val file = File.createTempFile("identity-stand-in", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "stand-in".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(store) }.trustManagers
            val context = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }
            SSLContext.setDefault(context)
            HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        }
    }
}
