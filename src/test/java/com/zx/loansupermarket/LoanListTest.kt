/*
 * Checks the home screen's product list and the details screen it leads to. The list comes from
 * the per-test backend. restartBackend swaps in one that serves edited or empty data, and
 * repointing RetrofitClient.baseUrl makes requests fail, which is how the tests reach the empty,
 * error and refresh states. Row types are read from the adapter, which covers rows that are not
 * laid out, while taps need laid-out rows, hence the scrolling and awaiting. The logged-in state
 * is planted in preferences instead of going through the login screen.
 */
package com.zx.loansupermarket

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zx.loansupermarket.data.remote.RetrofitClient
import com.zx.loansupermarket.home.HomeActivity
import com.zx.loansupermarket.home.domain.HomeLoanInfo.ListEntity
import com.zx.loansupermarket.loandetails.LoanDetailsActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.utils.PropertyDelegateBuilder
import com.zx.loansupermarket.vivo.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.LoanBackend

@RunWith(RobolectricTestRunner::class)
class LoanListTest : BackendTest() {

    /**
     * Lists the view type of every adapter position. The full data gives 11 rows: a type-0 row,
     * four of type 1, another type-0 row, then five of type 2.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }

    /**
     * Finds views under the loading container whose text contains the string and keeps only those
     * on screen, since the loading, error and empty views can be present while only one is
     * visible.
     */
    private fun shown(home: HomeActivity, text: String) = ArrayList<View>().also {
        home.findViewById<View>(R.id.loan_loading).findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.filter { it.isShown }

    /** The details intent of the first recommended product, as a tap on its row starts it. */
    private fun detailsIntent(): Intent {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.loan_list)
        await { list.adapter != null && list.childCount > 0 }
        // The scroll is needed because this row may lie outside what the list has laid out, and
        // findViewHolderForAdapterPosition gives null for such a row.
        val first = rows(list).indexOf(ListEntity.RECOMMEND_TYPE)
        list.scrollToPosition(first)
        await { list.findViewHolderForAdapterPosition(first) != null }
        list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        // Robolectric only records the started activity, so the intent is returned for the test to
        // launch.
        return shadowOf(home).nextStartedActivity
    }

    /**
     * Reads the data the backend serves by default from the test classpath, as a new object on
     * each call, so a test can edit it and pass it to restartBackend.
     */
    private fun storedProducts() = JSONObject(LoanBackend::class.java.getResourceAsStream("/stubs/products.json")!!.reader().readText())

    private fun login(mobile: String) {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PropertyDelegateBuilder.PREFS_NAME, Context.MODE_PRIVATE)
        // commit writes at once, so any screen built afterwards sees a logged-in user without a
        // login request.
        prefs.edit().putString("token", "t-1").putString("mUsername", mobile).commit()
    }

    @Test
    fun listLoadsInSectionsAndATapOpensDetails() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.loan_list)
        await { list.adapter != null }
        assertEquals(listOf(0, 1, 1, 1, 1, 0, 2, 2, 2, 2, 2), rows(list))
        await { list.childCount > 0 }
        // The first laid-out child is a type-0 section header that holds the section name.
        assertEquals("热门产品", list.getChildAt(0).findViewById<TextView>(R.id.section_name).text)

        val intent = detailsIntent()
        assertEquals(LoanDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(LoanDetailsActivity::class.java, intent).setup().get()
        assertEquals("白领贷", details.findViewById<TextView>(R.id.details_loan_name).text)
        assertEquals("5000～100000", details.findViewById<TextView>(R.id.details_loan_range).text)
        assertEquals("180～1080天", details.findViewById<TextView>(R.id.details_loan_deadline).text)
        assertEquals("400-000-0005", details.findViewById<TextView>(R.id.details_loan_phone).text)
    }

    @Test
    fun aRecommendedProductWithoutALogoShowsAndOpens() {
        // Drops the logo field from the first entry of the product list. A row without a logo must
        // still bind and open the details screen.
        restartBackend(storedProducts().apply { getJSONArray("list").getJSONObject(0).remove("logo") }.toString())
        assertEquals(LoanDetailsActivity::class.java.name, detailsIntent().component!!.className)
    }

    @Test
    fun applyWhenLoggedInOpensTheProductSite() {
        login("13800000000")
        val details = Robolectric.buildActivity(LoanDetailsActivity::class.java, detailsIntent()).setup().get()
        details.findViewById<View>(R.id.loan_apply).performClick()
        await { shadowOf(details).peekNextStartedActivity() != null }
        val site = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://loan5.example/apply", site.dataString)
    }

    @Test
    fun applyWhenLoggedOutOpensLogin() {
        val details = Robolectric.buildActivity(LoanDetailsActivity::class.java, detailsIntent()).setup().get()
        val before = backend.requestCount()
        details.findViewById<View>(R.id.loan_apply).performClick()
        await { shadowOf(details).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        // The unchanged count shows that a logged-out apply opens login without making any
        // request.
        assertEquals(before, backend.requestCount())
    }

    @Test
    fun refusedQueryShowsLoadFailure() {
        login("13800000000")
        // The intent is taken while the full data is served. After the restart no products are
        // served, so the query made on apply fails, and the screen shows the failure toast and
        // starts nothing.
        val intent = detailsIntent()
        restartBackend("""{"top_content":[],"list":[]}""")
        val details = Robolectric.buildActivity(LoanDetailsActivity::class.java, intent).setup().get()
        details.findViewById<View>(R.id.loan_apply).performClick()
        await { ShadowToast.getTextOfLatestToast() == "加载失败" }
        assertEquals(null, shadowOf(details).nextStartedActivity)
    }

    @Test
    fun emptyListShowsTheEmptyView() {
        restartBackend("""{"top_content":[],"list":[]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        await { shown(home, "抱歉，暂无数据").isNotEmpty() }
        // With no rows, the adapter is never set.
        assertEquals(null, home.findViewById<RecyclerView>(R.id.loan_list).adapter)
    }

    @Test
    fun failedRequestShowsErrorAndReloadLoads() {
        val live = backend.url()
        // Requests to this address fail, so the first load shows the error view. The test expects
        // the retry to go to the restored URL and load all 11 rows.
        RetrofitClient.baseUrl = "http://127.0.0.1:9/"
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        await { shown(home, "出错啦~请稍后重试！").isNotEmpty() }
        RetrofitClient.baseUrl = live
        shown(home, "点我重试哦").single().performClick()
        val list = home.findViewById<RecyclerView>(R.id.loan_list)
        await { list.adapter != null && list.isShown }
        assertEquals(11, list.adapter!!.itemCount)
    }

    /**
     * What a pull to refresh ends in: the layout's refresh listener. Robolectric draws no frames, so the
     * spinner's animation, whose end calls the listener, never ends; the listener is called here instead.
     */
    private fun pullToRefresh(layout: SwipeRefreshLayout) =
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                    .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun refreshWithMoreProductsShowsAndLaysOutEveryRow() {
        val fewer = storedProducts()
        // Keeping the first two entries of the product list cuts the row count from the 11 of the
        // full data to 8.
        fewer.getJSONArray("list").apply { while (length() > 2) remove(length() - 1) }
        restartBackend(fewer.toString())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.loan_list)
        await { list.adapter != null && list.childCount > 0 }
        assertEquals(8, list.adapter!!.itemCount)

        // The default data is served again and the refresh listener is called. The list must grow
        // to 11 rows, and its last row, position 10, must lay out.
        restartBackend()
        pullToRefresh(home.findViewById(R.id.loan_refresh))
        await { list.adapter!!.itemCount == 11 }
        list.scrollToPosition(10)
        await { list.findViewHolderForAdapterPosition(10) != null }
    }
}
