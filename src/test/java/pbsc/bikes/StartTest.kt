package pbsc.bikes

import com.facebook.react.bridge.BaseJavaModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start as on the phone: MainApplication.onCreate (run by Robolectric), then MainActivity through onResume under
 * the React Native host stand-in. Prints the native modules the host registered and CalvatorManager's constants.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startRegistersTheNativeModulesAndCalvatorManagerAnswersItsConstants() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = activity.currentReactContext!!
        val modules = context.nativeModules.map { it.name }
        val constants = (context.getNativeModule("CalvatorManager") as BaseJavaModule).constants!!
        println("Native modules: $modules")
        println("CalvatorManager constants: $constants")

        val app = RuntimeEnvironment.getApplication()
        assertTrue(modules.containsAll(listOf("CalvatorManager", "addCardModule", "RtlAlert")))
        assertEquals(
            mapOf(
                "clientId" to app.getString(R.string.calvator_client_id),
                "redirectUri" to app.getString(R.string.calvator_callback_url),
                "isQA" to false,
                "ssoEnabled" to false
            ),
            constants["authConfiguration"]
        )
    }
}
