/*
 * Runs MainViewModel.loadAnnouncements through the app's own Retrofit client against a local
 * CmsServer. It then stops the server and loads again to check that announcementFlow keeps the
 * earlier list rather than clearing it.
 */
package com.dalronex.usmartgo.ui.main

import android.os.Looper
import com.dalronex.kiwiotbaselib.openapi.DalronexCMSApi
import com.dalronex.kiwiotbaselib.openapi.result.ActionType
import com.dalronex.kiwiotbaselib.openapi.result.Priority
import com.dalronex.usmartgo.USmartGoApp
import cmsserver.CmsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl
import java.io.File

/** MainViewModel.loadAnnouncements against the CMS stand-in, through the app's REST client. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * Created with each test instance on a free port; set to null once stopped so reset doesn't
     * stop it twice.
     */
    private var server: CmsServer? = CmsServer(File("stubs/cmsserver/data"), 0)

    @After
    fun reset() {
        server?.stop()
        System.clearProperty("usmartgo.cms_url")
    }

    @Test
    fun loadsTheChannelsAnnouncementsAndKeepsThemWhenTheServerIsDown() {
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:${server!!.port}/")
        val app = RuntimeEnvironment.getApplication() as USmartGoApp
        val viewModel = MainViewModel(app)
        // cmsApi is set by hand from the app component's Retrofit, so the view model talks to the
        // server that cms_url names.
        viewModel.cmsApi = (app.getComponent() as AppComponentImpl)
            .provideApiClient().retrofit.create(DalronexCMSApi::class.java)
        viewModel.loadAnnouncements()
        await { viewModel.announcementFlow.value.size == 2 }
        val (notice, update) = viewModel.announcementFlow.value
        assertEquals(Priority.HIGH, notice.priority)
        assertEquals(ActionType.MARKET, update.action!!.type)
        assertEquals("999", update.action!!.target)

        server!!.stop()
        server = null
        viewModel.loadAnnouncements()
        // Gives the failing call real time, then idles the main looper so any result it posted has
        // been applied before the size is checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, viewModel.announcementFlow.value.size)
    }

    private fun await(done: () -> Boolean) {
        // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s, before giving up.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
