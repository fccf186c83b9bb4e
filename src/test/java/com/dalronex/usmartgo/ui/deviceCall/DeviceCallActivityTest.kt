/*
 * Feeds doorbell call messages through the app's push entry points (the Mi pass-through receiver
 * and the HMS and FCM services) and checks what each one opens. With overlay drawing allowed, a
 * fresh call starts DeviceCallActivity directly. Without it, an HMS call posts a full-screen
 * notification whose tap opens the call. Calls older than a minute are dropped. The call screen's
 * answer button hands the device id to MainActivity, and hang-up forgets the call stored on the
 * app.
 */
package com.dalronex.usmartgo.ui.deviceCall

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import com.dalronex.usmartgo.MainActivity
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.USmartGoApp
import com.dalronex.usmartgo.push.MiMessageReceiver
import com.dalronex.usmartgo.service.FCMService
import com.dalronex.usmartgo.service.HMSService
import com.dalronex.usmartgo.vo.VoipMessage
import com.google.firebase.messaging.RemoteMessage
import com.huawei.hms.push.RemoteMessage as HmsMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DeviceCallActivityTest {
    private val app = RuntimeEnvironment.getApplication() as USmartGoApp
    /**
     * A getter, so each read asks the notification manager again; the HMS test polls it until a
     * notification appears.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun reset() = ShadowSettings.setCanDrawOverlays(false)

    private fun call(ageMs: Long): String {
        // Sets created_at to now minus ageMs, in UTC with a literal Z, so the call is ageMs old
        // when it arrives; for example, 1000 gives a call one second old.
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() - ageMs))
        return """{"device_voip":{"device":{"id":"d7","name":"Gate"},"event":{"name":"doorbell","created_at":"$at",""" +
            """"image":{"uri":"file:///none.jpg","orientation":1}}}}"""
    }

    private fun receive(ageMs: Long) =
        MiMessageReceiver().onReceivePassThroughMessage(app, MiPushMessage().apply { content = call(ageMs) })

    /**
     * With overlays allowed, a received call starts the call screen at once, and the started
     * intent is then used to build the activity.
     */
    private fun openedCall(): DeviceCallActivity {
        ShadowSettings.setCanDrawOverlays(true)
        receive(1000)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeviceCallActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DeviceCallActivity::class.java, intent).setup().get()
    }

    @Test
    fun miCallOpensTheScreenAndAnswerOpensTheDevice() {
        val activity = openedCall()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gate", activity.binding.devCallTitle.text)
        assertEquals(app.getString(R.string.doorbell), activity.binding.devCallSubtitle.text)
        // The payload's image orientation is 1, and the screen is expected to turn the image by 90
        // degrees.
        assertEquals(90f, activity.binding.devCallImage.rotation)
        activity.binding.devCallButton.performClick()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("d7", main.getStringExtra("deviceId"))
        assertTrue(main.getBooleanExtra("autoPlay", false))
        assertEquals("voip", main.getStringExtra("referer"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hangUpFinishesAndForgetsTheCall() {
        val activity = openedCall()
        activity.binding.endCallButton.performClick()
        assertTrue(activity.isFinishing)
        // Hang-up clears the call kept in app.voipMessage and starts nothing.
        assertNull(app.voipMessage)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aCallOverAMinuteOldOpensNothing() {
        ShadowSettings.setCanDrawOverlays(true)
        // 61 000 ms is past the one-minute limit, while the other tests use 1000 ms; the old call
        // is neither shown nor stored.
        receive(61_000)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(app.voipMessage)
    }

    @Test
    fun hmsCallWithoutOverlayPostsTheFullScreenNotificationThatOpensTheCall() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(HMSService::class.java).create().get()
        service.onMessageReceived(HmsMessage().also { ReflectionHelpers.setField(it, "data", call(1000)) })
        // The notification can arrive after onMessageReceived returns, so this waits up to about 2
        // seconds (100 rounds of 20 ms).
        for (i in 0 until 100) {
            if (notifications.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val n = notifications.single()
        assertEquals("IOT_DEVICE_VOIP", n.channelId)
        assertTrue(n.fullScreenIntent != null)
        assertEquals("Gate", n.extras.getString("android.title"))
        // Without overlay permission nothing starts until the tap; the content intent carries the
        // call as the voip_msg parcelable inside the data bundle.
        assertNull(shadowOf(app).nextStartedActivity)
        n.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(DeviceCallActivity::class.java.name, tapped.component!!.className)
        assertEquals("d7", tapped.getBundleExtra("data")!!.getParcelable<VoipMessage>("voip_msg")!!.device.id)
    }

    @Test
    fun fcmDeviceMessagePostsItsNotificationThatOpensTheDevice() {
        // The device name is null, so the notification title falls back to the device id, d9.
        val raw = """{"Device":{"id":"d9","name":null},"Name":"doorbell","CreatedAt":"2026-01-01T00:00:00Z"}"""
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf("raw" to raw)))
        val n = notifications.single()
        assertEquals("d9", n.extras.getString("android.title"))
        assertEquals(app.getString(R.string.doorbell), n.extras.getString("android.text"))
        n.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tapped.component!!.className)
        // This path puts the id in the device_id extra, while the answer button uses deviceId.
        assertEquals("d9", tapped.getStringExtra("device_id"))
    }
}
