/*
 * Hosts a three-page ViewPager under a custom bottom tab bar, keeping the tab icons and the title
 * in step with the visible page. It also tints the status bar and registers for update checks. A
 * tab click resets the icons, checks its own icon, sets the title and jumps the pager. A swipe
 * reaches the same state through onPageSelected. The icon lists, the title array and the adapter
 * are all indexed by the same page position, so their orders must match.
 */
package com.zx.loansupermarket.home

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.UpdateManagerListener
import com.statusbar.util.StatusBarUtil
import com.zx.loansupermarket.home.index.HomeLoanFragment
import com.zx.loansupermarket.home.index.LoanCalculatorFragment
import com.zx.loansupermarket.home.index.MineFragment
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class HomeActivity : DaggerAppCompatActivity() {
    /**
     * Checked and unchecked icons share the order loan, calculator, mine (positions 0 to 2).
     */
    private val tabCheckedIcons = arrayListOf(R.mipmap.tab_loan_checked, R.mipmap.tab_loan_cal_checked, R.mipmap.tab_mine_checked)
    private val tabIcons = arrayListOf(R.mipmap.tab_loan, R.mipmap.tab_loan_cal, R.mipmap.tab_mine)
    /**
     * Lazy, so the string array is read on first use in setupTabs. It must hold at least three
     * titles, indexed by page position.
     */
    private val mTabsName by lazy { resources.getStringArray(R.array.bottom_tabs) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color))
        val pagerAdapter = HomePagerAdapter(supportFragmentManager)
        home_pager.adapter = pagerAdapter
        setupTabs()
        setupTabClicks()
        PgyUpdateManager.register(this, object : UpdateManagerListener() {
            override fun onNoUpdateAvailable() {

            }

            // The result string is parsed for a release note and a download URL. Because the
            // dialog cannot be cancelled, the user must pick one button: one starts the download
            // and the other finishes this activity.
            override fun onUpdateAvailable(result: String) {
                val appBean = getAppBeanFromString(result)
                val dialog = AlertDialog.Builder(this@HomeActivity).setTitle("更新")
                dialog.setMessage(appBean.releaseNote).setCancelable(false)
                        .setNegativeButton("确定") { _, _ -> startDownloadTask(this@HomeActivity, appBean.downloadURL) }
                        .setPositiveButton("取消") { _, _ -> finish() }
                        .show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The update manager holds its listener, and with it this activity, until unregistered.
        PgyUpdateManager.unregister()
    }

    private fun setupTabs() {
        // With three pages, a limit of 3 keeps both non-visible fragments alive, so switching tabs
        // never recreates them.
        home_pager.offscreenPageLimit = 3
        title_name.text = mTabsName[0]
        title_back.visibility = View.GONE
        // This matches the pager's starting item 0: the first tab is checked and the others are
        // unchecked.
        tab_loan_icon.imageResource = tabCheckedIcons[0]

        tab_recommend_icon.imageResource = tabIcons[1]

        tab_mine_icon.imageResource = tabIcons[2]
    }

    private fun setupTabClicks() {
        home_pager_loan.onClick {
            setUncheckedTabIcons()
            tab_loan_icon.imageResource = tabCheckedIcons[0]
            title_name.text = mTabsName[0]
            // Passing false switches pages without the scroll animation, so the jump between tabs
            // is instant.
            home_pager.setCurrentItem(0, false)
        }

        home_pager_recomend.onClick {
            setUncheckedTabIcons()
            tab_recommend_icon.imageResource = tabCheckedIcons[1]
            title_name.text = mTabsName[1]
            home_pager.setCurrentItem(1, false)
        }

        home_pager_personal.onClick {
            setUncheckedTabIcons()
            tab_mine_icon.imageResource = tabCheckedIcons[2]
            title_name.text = mTabsName[2]
            home_pager.setCurrentItem(2, false)
        }


        home_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs for swipes and for item changes made by the tab clicks. It resets the icons
            // before checking the one for the new position.
            override fun onPageSelected(position: Int) {
                title_name.text = mTabsName[position]
                setUncheckedTabIcons()
                val imgView = when (position) {
                    0 -> tab_loan_icon
                    1 -> tab_recommend_icon
                    else -> tab_mine_icon
                }
                imgView.imageResource = tabCheckedIcons[position]
            }

        })
    }

    /**
     * Every icon returns to its unchecked image, so after the caller checks one icon, exactly one
     * tab appears selected.
     */
    private fun setUncheckedTabIcons() {
        tab_loan_icon.imageResource = tabIcons[0]
        tab_recommend_icon.imageResource = tabIcons[1]

        tab_mine_icon.imageResource = tabIcons[2]

    }

    /**
     * getItem builds a new fragment for the given position. The returned count of 3 must stay
     * equal to the length of the icon lists.
     */
    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeLoanFragment()
                1 -> LoanCalculatorFragment()
                else -> MineFragment()
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }


}
