/*
 * Robolectric tests for the ad agent, run against a local NewsBackend server. They check the
 * device id's format and persistence, that the H5 bridge reports a click to the server and opens
 * the ad page, that bad input reports nothing, and that the share page hands its data to the
 * host's share handler. Each test starts a fresh server, points the click URL at it and resets the
 * agent's static state.
 */
package com.belratix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.belratix.adagent.AdAgent
import com.belratix.adagent.activitys.ContentAdActivity
import com.belratix.adagent.config.AdConfig
import com.belratix.newssdk.NewsAgent
import com.belratix.newssdk.activity.AdShareActivity
import com.belratix.newssdk.share.ShareHandler
import com.belratix.newssdk.tools.DeviceInfo
import com.zx.loansupermarket.await
import com.zx.loansupermarket.vivo.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.NewsBackend

/** Calls a method of a JS interface as the page would. */
fun callBridge(webView: WebView, name: String, method: String, vararg args: String): Any? {
    val bridge = shadowOf(webView).getJavascriptInterface(name)
    // Takes the first public method with that name, so overloads aren't told apart, and passes
    // every argument as a string.
    return bridge.javaClass.methods.first { it.name == method }.apply { isAccessible = true }.invoke(bridge, *args)
}

@RunWith(RobolectricTestRunner::class)
class AdAgentTest {
    private lateinit var server: NewsBackend
    private val link = "https://ad.example/landing"
    /**
     * An ad as the page would send it; imageUrl is percent-encoded so the test can see the agent
     * decode it.
     */
    private val ad = """{"ad_id":"ad-1","order_id":"o-1","code_id":"c-1","material_id":"m-1","ad_type":"大图","is_default":"N",
        "group_id":"g-1","plan_id":"p-1","originality_id":"or-1","media_id":"me-1","platform_type":"mobile",
        "url":"$link","title":"春季大促","imageUrl":"https%3A%2F%2Fad.example%2Fa.png"}"""

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port; url() then gives its address.
        server = NewsBackend.start(0)
        AdConfig.clickUrl = server.url() + "promotion/clk"
        restart()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** A new process: the agent's state is gone, what it kept in preferences stays. */
    private fun restart() {
        // Both fields are static, so without clearing them by reflection one test's init and uuid
        // would carry into the next.
        AdAgent::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        AdAgent::class.java.getDeclaredField("uuid").apply { isAccessible = true }.set(null, null)
    }

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The host's page with an H5 ad in it. */
    private fun adView(host: Activity): WebView {
        AdAgent.init(host)
        AdAgent.registerActivity("ad")
        val webView = WebView(host)
        host.setContentView(webView)
        AdAgent.loadH5Ad(host, webView, "ad")
        // init asks the host for the phone-state permission
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        return webView
    }

    @Test
    fun initKeepsOneUuidAcrossInitsAndRestarts() {
        val host = host()
        AdAgent.init(host)
        val uuid = AdAgent.getUuid()
        assertTrue(uuid.matches(Regex("[0-9A-F]{32}")))
        AdAgent.init(host)
        assertEquals(uuid, AdAgent.getUuid())
        // After a restart, init must read the saved id back rather than make a new one.
        restart()
        AdAgent.init(host())
        assertEquals(uuid, AdAgent.getUuid())
    }

    @Test
    fun anApplicationContextGetsADeviceIdToo() {
        val app = RuntimeEnvironment.getApplication()
        // An application context works as well as an activity, and DeviceInfo builds an id of the
        // same form on its own.
        AdAgent.init(app)
        assertTrue(AdAgent.getUuid().matches(Regex("[0-9A-F]{32}")))
        assertTrue(DeviceInfo.buildUuid(app).matches(Regex("[0-9A-F]{32}")))
    }

    @Test
    fun openAdReportsTheClickAndOpensTheAdPage() {
        val webView = adView(host())
        assertEquals("no", callBridge(webView, "_ADCPLUSB", "isInApp"))
        // The page's ad info carries the same uuid that the agent later reports with clicks.
        assertEquals(AdAgent.getUuid(), JSONObject(callBridge(webView, "_ADCPLUSB", "_getAdInfo") as String).getString("uuid"))

        callBridge(webView, "_ADCPLUSB", "openAd", ad)
        // The click report is sent off the test thread, so the test waits until the server has
        // recorded one.
        await { server.clicks().isNotEmpty() }
        assertEquals("ad-1", server.clicks()[0]["ad_id"])
        assertEquals("大图", server.clicks()[0]["ad_type"])
        assertEquals(AdAgent.getUuid(), server.clicks()[0]["uuid"])
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ContentAdActivity::class.java.name, intent.component!!.className)
        // The encoded imageUrl from the ad JSON reaches the page's intent decoded.
        assertEquals("https://ad.example/a.png", intent.getStringExtra("imageUrl"))

        // Building the ad page from that intent shows the ad's title and loads its url into its
        // WebView.
        val page = Robolectric.buildActivity(ContentAdActivity::class.java, intent).setup().get()
        assertEquals("春季大促", page.title)
        assertEquals(link, shadowOf(page.findViewById<WebView>(R.id.wv_webview)).lastLoadedUrl)
    }

    @Test
    fun badAdJsonOrNullClickReportsNothing() {
        val webView = adView(host())
        callBridge(webView, "_ADCPLUSB", "openAd", "{not json")
        AdAgent.reportAdClick(webView.context, null)
        await { true }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The sleep gives any stray click request time to reach the server before the count is
        // checked.
        Thread.sleep(300)
        assertEquals(0, server.clicks().size)
    }

    @Test
    fun adShareShowsTheTitleGoesBackAndSharesThroughTheHost() {
        var shared: String? = null
        // The handler stored under NewsAgent.contentName receives the share JSON; the test keeps
        // it to inspect.
        NewsAgent.getShareMap()[NewsAgent.contentName] = ShareHandler { json, _ -> shared = json }
        val intent = Intent(RuntimeEnvironment.getApplication(), AdShareActivity::class.java)
                .putExtra("linkUrl", link).putExtra("title", "春季大促").putExtra("imageUrl", "https://ad.example/a.png")
        val page = Robolectric.buildActivity(AdShareActivity::class.java, intent).setup().get()
        assertEquals("春季大促", page.findViewById<TextView>(R.id.tv_title).text)

        // Sharing sends the title, url taken from linkUrl, _IMAGES taken from imageUrl, and type
        // "ad".
        page.findViewById<View>(R.id.rl_clickshare).performClick()
        val json = JSONObject(shared!!)
        assertEquals("春季大促", json.getString("title"))
        assertEquals(link, json.getString("url"))
        assertEquals("https://ad.example/a.png", json.getString("_IMAGES"))
        assertEquals("ad", json.getString("type"))

        // The back button finishes the page.
        page.findViewById<View>(R.id.rl_clickback).performClick()
        assertTrue(page.isFinishing)
    }
}
