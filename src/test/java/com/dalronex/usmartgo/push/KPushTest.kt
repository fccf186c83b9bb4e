/*
 * Checks which push services KPush registers for each phone maker and how the registration ids
 * reach callers: through getRegisterId and through LiveEventBus events keyed PUSH_TOKEN plus the
 * platform name. Build.MANUFACTURER and Build.BRAND are overwritten by reflection for each case.
 * They are restored after each test from the values captured when the test instance was built. A
 * second test shows that init in a process other than the main one registers nothing.
 */
package com.dalronex.usmartgo.push

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Process
import com.dalronex.usmartgo.service.HMSService
import com.dalronex.usmartgo.service.HonorMsgService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.SdkInitializer

@RunWith(RobolectricTestRunner::class)
class KPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manufacturer = Build.MANUFACTURER
    private val brand = Build.BRAND

    @After
    fun resetPhone() {
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
    }

    /**
     * Collects every value posted on the platform's token event; observeForever needs no lifecycle
     * owner, so values posted while the main looper idles land in the list.
     */
    private fun tokens(platform: String) = mutableListOf<String>().also { list ->
        LiveEventBus.get<String>("PUSH_TOKEN$platform").observeForever { list.add(it) }
    }

    @Test
    fun initRegistersTheMakersPushAndTheIdsReachTheCallers() {
        // maker, brand, platform; Honor goes before Huawei, unknown makers get Xiaomi,
        // vivo and OPPO also register Xiaomi for pass-through messages.
        for ((maker, brand, platform) in listOf(
            Triple("Xiaomi", "Redmi", "xiaomi"), Triple("samsung", "samsung", "xiaomi"),
            Triple("HUAWEI", "HUAWEI", "huawei"), Triple("HUAWEI", "HONOR", "honor"), Triple("HONOR", "HONOR", "honor"),
            Triple("vivo", "iQOO", "vivo"), Triple("OPPO", "OPPO", "oppo"),
        )) {
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", maker)
            ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
            val posted = tokens(platform)
            val passThrough = tokens("xiaomi")
            // Runs the app's SDK start-up for the faked maker; the idle lets main-looper work it
            // posted finish before the id is read.
            SdkInitializer.instance.initialize(app)
            shadowOf(Looper.getMainLooper()).idle()
            val id = runBlocking { KPush.instance.getRegisterId(app) }
            assertNotNull(maker, id)
            // The id equals the Mi push regId exactly when the platform is xiaomi; for every other
            // platform the two must differ.
            assertEquals(maker, platform == "xiaomi", id == MiPushClient.getRegId(app))
            when (platform) {
                // HMS and Honor return the token directly; their services' onNewToken hands on a new one.
                "huawei" -> Robolectric.buildService(HMSService::class.java).create().get().onNewToken(id)
                "honor" -> Robolectric.buildService(HonorMsgService::class.java).create().get().onNewToken(id)
            }
            // For HMS and Honor the token reaches the event only through the service callback
            // above, so the last posted value must equal the id.
            assertEquals(maker, id, posted.lastOrNull())
            // Passing true asks for the pass-through id: only the vivo and OPPO cases get the Mi
            // push regId, also posted on the xiaomi event, and every other case gets null.
            val passThroughId = runBlocking { KPush.instance.getRegisterId(app, true) }
            if (platform == "vivo" || platform == "oppo") {
                assertEquals(MiPushClient.getRegId(app), passThroughId)
                assertEquals(passThroughId, passThrough.lastOrNull())
            } else {
                assertNull(maker, passThroughId)
            }
        }
    }

    @Test
    fun initOutsideTheMainProcessRegistersNothing() {
        val other = ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            processName = app.packageName + ":push"
        }
        // The only listed process has this pid but a :push suffix, so KPush sees itself outside
        // the main process.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(other))
        // A fresh KPush is used rather than KPush.instance, so state held by the shared instance
        // cannot decide the result.
        val push = KPush()
        push.init(app)
        assertNull(runBlocking { push.getRegisterId(app) })
        assertNull(MiPushClient.getRegId(app))
    }
}
