/*
 * Checks what the app does on start and on its home screen. The splash hands over to the home
 * screen on a timer, and the bottom tabs and pager keep the title and tab icons in step. An update
 * announced through PgyUpdateManager raises a dialog, and the calculator tab checks its inputs and
 * shows a repayment schedule. Timers are driven with idleFor on the paused main looper, so a delay
 * can be checked exactly without waiting. availableUpdate is static and updateDialog sets it, so
 * noUpdate clears it after every test to keep the dialog out of the others.
 */
package com.zx.loansupermarket

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.pgyersdk.update.PgyUpdateManager
import com.zx.loansupermarket.home.HomeActivity
import com.zx.loansupermarket.vivo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest : BackendTest() {

    @After
    fun noUpdate() {
        PgyUpdateManager.availableUpdate = null
    }

    /**
     * Gives the drawable resource the icon was loaded from, which tells the checked icon apart
     * from the plain one.
     */
    private fun icon(home: HomeActivity, id: Int) = shadowOf(home.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun splashOpensHomeAfterTwoSecondsAndFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1900 ms and then 100 ms more bracket the handover: nothing has started just before 2 s,
        // and at 2 s the home screen is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(LoanSuperMarketApplication.companion.instance is LoanSuperMarketApplication)
    }

    @Test
    fun tabsAndSwipesSwitchPageTitleAndCheckedIcon() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.resources.getStringArray(R.array.bottom_tabs)
        val title = home.findViewById<TextView>(R.id.title_name)
        val pager = home.findViewById<ViewPager>(R.id.home_pager)
        assertEquals(home.resources.getColor(R.color.main_color), home.window.statusBarColor)
        assertEquals(tabs[0], title.text)
        assertEquals(R.mipmap.tab_loan_checked, icon(home, R.id.tab_loan_icon))

        // The click is followed by an await because the pager reaches page 1 only once the looper
        // runs. Setting currentItem directly below needs no looper run: the title and icons follow
        // page changes, not only tab clicks, and the icon of the page left goes back to plain.
        home.findViewById<android.view.View>(R.id.home_pager_recomend).performClick()
        await { pager.currentItem == 1 }
        assertEquals(tabs[1], title.text)
        assertEquals(R.mipmap.tab_loan_cal_checked, icon(home, R.id.tab_recommend_icon))
        assertEquals(R.mipmap.tab_loan, icon(home, R.id.tab_loan_icon))

        pager.currentItem = 2
        assertEquals(tabs[2], title.text)
        assertEquals(R.mipmap.tab_mine_checked, icon(home, R.id.tab_mine_icon))
        assertEquals(R.mipmap.tab_loan_cal, icon(home, R.id.tab_recommend_icon))
    }

    private fun updateDialog(): Pair<HomeActivity, AlertDialog> {
        // The home screen reads this update JSON when it starts. The dialog must show the release
        // note and must not be cancelable, so every test that uses it starts from the same state.
        PgyUpdateManager.availableUpdate = """{"releaseNote":"修复若干问题","downloadURL":"http://127.0.0.1:1/app.apk"}"""
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("修复若干问题", shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        return home to dialog
    }

    @Test
    fun updateConfirmStartsTheDownload() {
        val (home, dialog) = updateDialog()
        // In this dialog the negative button confirms the update: it starts a view intent for the
        // download URL.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val download = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://127.0.0.1:1/app.apk", download.dataString)
    }

    @Test
    fun updateCancelFinishes() {
        val (home, dialog) = updateDialog()
        // The positive button declines the update, and it finishes the home screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun calculatorNeedsAnAmountThenShowsTheSchedule() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.home_pager_recomend).performClick()
        await { home.findViewById<android.view.View>(R.id.loan_calculator_cal) != null }
        // The rate field starts filled with the default, so only the amount is missing and the
        // first tap is refused with a toast.
        assertEquals("4.35", home.findViewById<EditText>(R.id.loan_calculator_rate).text.toString())
        home.findViewById<android.view.View>(R.id.loan_calculator_cal).performClick()
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast())

        val periods = home.findViewById<Spinner>(R.id.loan_calculator_time)
        assertEquals(12, periods.adapter.count)
        // Index 11 is the last of the 12 period choices and gives the 12-row schedule below.
        // Picking it leaves the rate as it was.
        periods.setSelection(11)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4.35", home.findViewById<EditText>(R.id.loan_calculator_rate).text.toString())
        home.findViewById<EditText>(R.id.loan_calculator_count).setText("12000")
        home.findViewById<android.view.View>(R.id.loan_calculator_cal).performClick()
        val list = home.findViewById<RecyclerView>(R.id.loan_calculator_result_list)
        // The 4.35 % yearly rate is 0.003625 a month, so the first month's interest on 12000 is
        // 43.5. The fixed payment, 12000 × 0.003625 × 1.003625^12 / (1.003625^12 − 1), is 1023.72,
        // and 12 × 1023.72 − 12000 gives the 284.64 interest total.
        await { list.childCount > 0 }
        assertEquals(12, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("1", first.findViewById<TextView>(R.id.cal_repay_num).text)
        assertEquals("1023.72", first.findViewById<TextView>(R.id.cal_repay_count).text)
        assertEquals("43.5", first.findViewById<TextView>(R.id.cal_interest).text)
        assertEquals("等额本息 利息总额284.64元", home.findViewById<TextView>(R.id.cal_interest_count).text)
    }

    @Test
    fun calculatorNeedsARateAndItsScheduleOutlivesTheFields() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.home_pager_recomend).performClick()
        await { home.findViewById<android.view.View>(R.id.loan_calculator_cal) != null }
        val amount = home.findViewById<EditText>(R.id.loan_calculator_count)
        val periods = home.findViewById<Spinner>(R.id.loan_calculator_time)
        amount.setText("12000")
        // With the default rate emptied, the calculation is refused with a rate toast.
        home.findViewById<EditText>(R.id.loan_calculator_rate).setText("")
        home.findViewById<android.view.View>(R.id.loan_calculator_cal).performClick()
        assertEquals("请输入贷款利率", ShadowToast.getTextOfLatestToast())

        // Picking a period refills the emptied rate, so the next tap succeeds with the same 12000
        // at 4.35 % over 12 periods.
        periods.setSelection(11)
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<android.view.View>(R.id.loan_calculator_cal).performClick()
        val list = home.findViewById<RecyclerView>(R.id.loan_calculator_result_list)
        await { list.childCount > 0 }
        // The fields are cleared and the period reset before the rows are rebound. The rows and
        // the total still show the old figures, so the schedule lives in the adapter and is not
        // recomputed from the fields.
        amount.setText("")
        periods.setSelection(0)
        list.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("1023.72", list.getChildAt(0).findViewById<TextView>(R.id.cal_repay_count).text)
        assertEquals("等额本息 利息总额284.64元", home.findViewById<TextView>(R.id.cal_interest_count).text)
    }
}
