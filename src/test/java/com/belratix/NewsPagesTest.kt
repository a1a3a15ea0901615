/*
 * Robolectric tests for the news SDK's pages. They cover the content and comment pages' favourite,
 * comment, repost and share actions, the reply page, the favourites list, the advert page and the
 * H5 package updater. Every page class and the updater send requests to a local NewsBackend server
 * started per test, and setUp fills in the host's parts. Work that crosses background threads and
 * the main looper is driven by awaitTicking, or by explicit idling and sleeps.
 */
package com.belratix

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.belratix.newssdk.NewsAgent
import com.belratix.newssdk.activity.AdvertActivity
import com.belratix.newssdk.activity.CollectViewActivity
import com.belratix.newssdk.activity.CommentReyActivity
import com.belratix.newssdk.activity.ContentViewActivity
import com.belratix.newssdk.activity.ShareCommentViewActivity
import com.belratix.newssdk.activity.ShareContentViewActivity
import com.belratix.newssdk.custom.CommentDialog
import com.belratix.newssdk.share.ShareHandler
import com.belratix.newssdk.tools.PropertyStore
import com.belratix.newssdk.tools.VersionUpdater
import com.zx.loansupermarket.vivo.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.NewsBackend
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsPagesTest {
    private lateinit var server: NewsBackend
    /**
     * Holds the last JSON passed to the share handler; it stays null until something is shared.
     */
    private var shared: String? = null
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The item data a loaded page receives through its onLoaded bridge call; fmedia becomes the
     * comment page's title.
     */
    private val item = """{"fmedia":"科技日报","title":"新品发布","item_id":"item-1","_IMAGES":"https://news.example/1.png"}"""

    /** The host's part: app key, user, login screen, share handler and content page. */
    @Before
    fun setUp() {
        server = NewsBackend.start(0)
        // Each page class keeps its own static API base URL, so every one of them must be pointed
        // at this test's server.
        ShareContentViewActivity.apiUrl = server.url()
        ShareCommentViewActivity.apiUrl = server.url()
        CommentReyActivity.apiUrl = server.url()
        VersionUpdater.apiUrl = server.url()
        NewsAgent.setAppKey("key-1")
        // User u-1 is logged in by default; a test that needs the logged-out path turns it off.
        NewsAgent.getUserInfo().setUserId("u-1")
        NewsAgent.getUserInfo().setLoggedIn(true)
        // A plain Activity as the login screen lets a test see the login launch as a started
        // activity.
        NewsAgent.setLoginClass(Activity::class.java)
        // Repost and share actions end here, recording their JSON in shared.
        NewsAgent.getShareMap()[NewsAgent.contentName] = ShareHandler { json, _ -> shared = json }
        NewsAgent.getContentMap()[NewsAgent.contentName] = ShareContentViewActivity()
        // Storage reports as mounted in every test; the updater tests write files under
        // VersionUpdater.rootPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    private fun awaitTicking(condition: () -> Boolean) {
        // The deadline is 10 seconds of wall time. Each round moves the looper's clock 200 ms to
        // run due posts, then sleeps 20 ms so network threads can progress. A callback posted 1 s
        // ahead therefore runs after about five rounds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached in 10 s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun <T : ContentViewActivity> page(type: Class<T>, loaded: Boolean = true): T {
        // The page reads the url, spot and mid extras; repost later hands back url and spot.
        val intent = Intent(app, type).putExtra("url", "https://news.example/item/1").putExtra("spot", "s-1").putExtra("mid", "m-1")
        val page = Robolectric.buildActivity(type, intent).setup().get()
        // With loaded false the page is left without item data, which some tests need.
        if (loaded) callBridge(page.webView, "_NEWSSDK", "onLoaded", item)
        return page
    }

    /** The reply page for comment 7 by 张三 on item-1. */
    private fun reply(): CommentReyActivity {
        val intent = Intent(app, CommentReyActivity::class.java).putExtra("url", "https://news.example/item/1")
                .putExtra("item", "item-1").putExtra("replyName", "张三").putExtra("commentId", "7")
        return Robolectric.buildActivity(CommentReyActivity::class.java, intent).setup().get()
    }

    /** Writes a comment in the page's comment box and sends it. */
    private fun comment(activity: android.support.v4.app.FragmentActivity, opener: Int, text: String) {
        // The opener shows a CommentDialog fragment tagged "dialog"; idling the looper commits it
        // before its view is looked up.
        activity.findViewById<View>(opener).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as CommentDialog
        dialog.view!!.findViewById<EditText>(R.id.dialog_comment_content).setText(text)
        dialog.view!!.findViewById<View>(R.id.dialog_comment_send).performClick()
        // A second of looper time runs what the send posts; a network answer may still need
        // awaitTicking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    @Test
    fun contentPageFavouriteCommentAndShare() {
        val page = page(ShareContentViewActivity::class.java)
        // Favouriting is stored locally at once and reaches the server later, hence the wait on
        // the server side.
        page.findViewById<View>(R.id.action_favor).performClick()
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast())
        assertTrue(PropertyStore.containsItemId(page, "item-1"))
        awaitTicking { server.favourites("u-1") == "item-1" }

        comment(page, R.id.write_comment_layout, "好文章")
        // The server records the text and the user id; the page's count then shows 1.
        awaitTicking { server.comments("item-1").size == 1 }
        assertEquals("好文章", server.comments("item-1")[0]["content"])
        assertEquals("u-1", server.comments("item-1")[0]["uid"])
        val count = page.findViewById<TextView>(R.id.action_comment_count)
        awaitTicking { count.isShown && count.text == "1" }

        // Repost shares the item id from onLoaded together with the url and spot from the intent.
        page.findViewById<View>(R.id.action_repost).performClick()
        val json = JSONObject(shared!!)
        assertEquals("item-1", json.getString("item_id"))
        assertEquals("https://news.example/item/1", json.getString("url"))
        assertEquals("s-1", json.getString("spot"))
    }

    @Test
    fun favouriteTogglesOffAgain() {
        val page = page(ShareCommentViewActivity::class.java)
        assertEquals("科技日报", page.findViewById<TextView>(R.id.tv_content_title).text)
        page.findViewById<View>(R.id.action_favor).performClick()
        // A second tap undoes the first: the toast, the stored list and the icon all return to not
        // favourited.
        page.findViewById<View>(R.id.action_favor).performClick()
        assertEquals("取消收藏!", ShadowToast.getTextOfLatestToast())
        assertFalse(PropertyStore.containsItemId(page, "item-1"))
        assertEquals(R.drawable.belratix_shoucang_false,
                shadowOf(page.findViewById<android.widget.ImageView>(R.id.action_favor).drawable).createdFromResId)
    }

    @Test
    fun anIdThatIsPartOfAStoredIdIsNotFavouritedAndATapAddsIt() {
        // "item-12" contains "item-1" as text, so the membership check must match whole ids, not
        // substrings.
        PropertyStore.updateItemIdList(app, "item-12", "add")
        val page = page(ShareCommentViewActivity::class.java)
        val favor = page.findViewById<android.widget.ImageView>(R.id.action_favor)
        assertEquals(R.drawable.belratix_shoucang_false, shadowOf(favor.drawable).createdFromResId)
        favor.performClick()
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast())
        // The list is kept as comma-joined ids in the order they were added, under itemIdListStr
        // in collect.properties.
        assertEquals("item-12,item-1", PropertyStore.accessProperty(app, "", "get", "itemIdListStr", "collect.properties"))
    }

    @Test
    fun loggedOutCommentOpensTheHostsLogin() {
        NewsAgent.getUserInfo().setLoggedIn(false)
        val page = page(ShareCommentViewActivity::class.java)
        // With the user logged out, sending opens the host's login class instead of posting.
        comment(page, R.id.write_comment_layout, "好文章")
        assertEquals(Activity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertEquals(0, server.comments("item-1").size)
    }

    @Test
    fun failedSubmitSaysSo() {
        // The unreachable address makes the submit fail, and the failure must still reach the user
        // as a toast.
        ShareContentViewActivity.apiUrl = "http://127.0.0.1:9/"
        val page = page(ShareContentViewActivity::class.java)
        comment(page, R.id.write_comment_layout, "好文章")
        awaitTicking { ShadowToast.getTextOfLatestToast() == "评论失败" }
    }

    @Test
    fun submitsTheServerRefusesSaySo() {
        // Every page's base URL is moved under gone/ on the live server, so the submits reach it
        // but are refused.
        val gone = server.url() + "gone/"
        ShareContentViewActivity.apiUrl = gone
        ShareCommentViewActivity.apiUrl = gone
        CommentReyActivity.apiUrl = gone
        for (type in listOf(ShareContentViewActivity::class.java, ShareCommentViewActivity::class.java)) {
            // Resetting the toast record keeps the previous page's failure toast from satisfying
            // the next wait.
            ShadowToast.reset()
            comment(page(type), R.id.write_comment_layout, "好文章")
            awaitTicking { ShadowToast.getTextOfLatestToast() == "评论失败" }
        }
        // The reply page reports its own failure text.
        comment(reply(), R.id.replay_comment_layout, "同意")
        awaitTicking { ShadowToast.getTextOfLatestToast() == "回复失败" }
    }

    @Test
    fun aLoadWithoutDataKeepsWhatRepostShares() {
        val content = page(ShareContentViewActivity::class.java, loaded = false)
        // An empty onLoaded payload must not wipe what repost sends: the intent url on the content
        // page, and the earlier item id on the comment page.
        callBridge(content.webView, "_NEWSSDK", "onLoaded", "")
        content.findViewById<View>(R.id.action_repost).performClick()
        assertEquals("https://news.example/item/1", JSONObject(shared!!).getString("url"))

        val comments = page(ShareCommentViewActivity::class.java)
        callBridge(comments.webView, "_NEWSSDK", "onLoaded", "")
        comments.findViewById<View>(R.id.action_repost).performClick()
        assertEquals("item-1", JSONObject(shared!!).getString("item_id"))
    }

    @Test
    @Config(shadows = [WebViewDebuggingShadow::class])
    fun onlyADebuggableBuildOpensThePagesToDebuggers() {
        // Clearing the recorded value first lets null show that neither page turned debugging on.
        WebViewDebuggingShadow.debugging = null
        page(ShareContentViewActivity::class.java, loaded = false)
        page(ShareCommentViewActivity::class.java, loaded = false)
        assertNull(WebViewDebuggingShadow.debugging)
        // Marking the app debuggable is what lets the next page turn WebView debugging on.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        page(ShareCommentViewActivity::class.java, loaded = false)
        assertEquals(true, WebViewDebuggingShadow.debugging)
    }

    @Test
    fun countResponseWithoutCmtSumShowsNoCount() {
        val page = page(ShareContentViewActivity::class.java, loaded = false)
        // Looper time before and after a real sleep lets the count request and its main-thread
        // callback both run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(page.findViewById<View>(R.id.action_comment_count).isShown)
    }

    @Test
    fun sharePopupOpensTheFavouritesPage() {
        val page = page(ShareCommentViewActivity::class.java)
        // The share button opens a popup; its album button goes to the favourites page and closes
        // the popup.
        page.findViewById<View>(R.id.linear_share).performClick()
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.btn_camera_pop_album).performClick()
        assertEquals(CollectViewActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertFalse(popup.isShowing)
    }

    @Test
    fun replyKeepsTheCountsTheContentPagePushesOnResume() {
        val reply = reply()
        // The reply box is labelled from the replyName extra.
        assertEquals("回复 张三：", reply.findViewById<TextView>(R.id.replay_comment_layout).text)
        comment(reply, R.id.replay_comment_layout, "同意")
        awaitTicking { ShadowToast.getTextOfLatestToast() == "回复成功" }
        // The reply goes out with commentId 7 as replyId, and the new count 1 is saved as cmtSum
        // in the "data" preferences.
        assertEquals("7", server.comments("item-1")[0]["replyId"])
        assertEquals("1", app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("cmtSum", ""))

        val content = page(ShareCommentViewActivity::class.java, loaded = false)
        // A content page built afterwards pushes that count and comment id into its page as a
        // javascript: URL when it resumes.
        val pushed = shadowOf(content.webView).lastLoadedUrl
        assertTrue(pushed, pushed.startsWith("javascript:refreshCommentNo('"))
        // Stripping the call wrapper leaves the JSON argument, which carries cmtSum "1" and
        // commentId "7".
        val json = JSONObject(pushed.removePrefix("javascript:refreshCommentNo('").removeSuffix("')"))
        assertEquals("1", json.getString("cmtSum"))
        assertEquals("7", json.getString("commentId"))
    }

    @Test
    fun replyPageLoadsOtherLinksTappedInIt() {
        val webView = reply().findViewById<WebView>(R.id.content_web)
        val client = shadowOf(webView).webViewClient
        // Its own url returns true; any other link returns false and is loaded into the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://news.example/item/1"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://news.example/item/2"))
        assertEquals("https://news.example/item/2", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun favouritesPageShowsTheStoredListAndOpensAnItem() {
        PropertyStore.updateItemIdList(app, "a-1", "add")
        PropertyStore.updateItemIdList(app, "b-2", "add")
        val page = Robolectric.buildActivity(CollectViewActivity::class.java).setup().get()
        val webView = page.findViewById<WebView>(R.id.content_web)
        // getCollections returns the stored ids as one comma-joined string.
        assertEquals("a-1,b-2", callBridge(webView, "_COLLECTION", "getCollections"))
        val progress = page.findViewById<ProgressBar>(R.id.ProgressBar)
        // The progress bar follows the chrome client's progress and hides at 100.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, progress.progress)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertFalse(progress.isShown)

        // Opening an item starts the content page with the given url.
        callBridge(webView, "_COLLECTION", "openItem", "https://news.example/item/2")
        val open = shadowOf(page).nextStartedActivity
        assertEquals(ShareContentViewActivity::class.java.name, open.component!!.className)
        assertEquals("https://news.example/item/2", open.getStringExtra("url"))
    }

    @Test
    fun advertPageShowsItsUrlAndTheErrorPage() {
        val intent = Intent(app, AdvertActivity::class.java).putExtra("url", "https://ad.example/page")
        val page = Robolectric.buildActivity(AdvertActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.wv_advert_activity)
        assertEquals("https://ad.example/page", shadowOf(webView).lastLoadedUrl)
        // A load error swaps in the bundled network-failure page from the app's assets.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "https://ad.example/page")
        val errorPage = shadowOf(webView).lastLoadedUrl
        assertEquals("file:///android_asset/headnews_netfail.html", errorPage)
        assertTrue(page.assets.open(errorPage.removePrefix("file:///android_asset/")).reader().readText().contains("网络不给力"))

        val allowed = mutableListOf<Boolean>()
        // The geolocation prompt waits on a dialog: no answer comes until a button is pressed, and
        // the negative button denies.
        shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt("https://ad.example") { _, allow, _ -> allowed.add(allow) }
        assertEquals(emptyList<Boolean>(), allowed)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), allowed)
    }

    @Test
    fun versionUpdaterDownloadsEachNewVersionOnce() {
        VersionUpdater.checkUpdate(app)
        val page = File(VersionUpdater.rootPath + "h5/index.html")
        // The first check downloads the H5 package and unpacks it under rootPath; the page text
        // holds the version served.
        awaitTicking { page.exists() && page.readText().contains("v1") }
        VersionUpdater.checkUpdate(app)
        // An unchanged version must not download again; the sleep gives any second download time
        // to appear in the count.
        Thread.sleep(1500)
        assertEquals(1, server.downloads())

        // A new version on the server brings exactly one more download and replaces the unpacked
        // files.
        server.setVersion("v2")
        VersionUpdater.checkUpdate(app)
        awaitTicking { page.readText().contains("v2") }
        assertEquals(2, server.downloads())
        assertTrue(File(VersionUpdater.rootPath + "h5/js/app.js").exists())
    }

    @Test
    fun versionUpdaterTriesAFailedDownloadAgain() {
        // While package downloads fail nothing is unpacked, and the failure is not remembered, so
        // the next check downloads again.
        server.setPackagesDown(true)
        VersionUpdater.checkUpdate(app)
        Thread.sleep(1500)
        val page = File(VersionUpdater.rootPath + "h5/index.html")
        assertFalse(page.exists())
        server.setPackagesDown(false)
        VersionUpdater.checkUpdate(app)
        awaitTicking { page.exists() && page.readText().contains("v1") }
        // downloadFile answers an unusable URL with that same string.
        assertEquals("not a url", PropertyStore.downloadFile("not a url", VersionUpdater.rootPath + "x.zip"))
    }
}
