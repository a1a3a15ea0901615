/*
 * Lets a home screen drive its LoadingLayout through default methods. The implementing view
 * supplies the layout, the refresh state and the list display.
 */
package com.zx.loansupermarket.home.contract

import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo

interface HomeLoanView {
    /**
     * Must be set before any default method runs. HomePresenterImpl also reads it to choose
     * between the error view and the no-network view.
     */
    var mLoading: LoadingLayout

    fun showLoading() {
        mLoading.setStatus(LoadingLayout.Loading)
    }

    fun hideLoading() {
        mLoading.setStatus(LoadingLayout.Success)
    }

    /**
     * No rows shows the empty view; otherwise the content shows the list.
     */
    fun showLoanInfo(loanInfo: ShowHomeLoanInfo) {
        if (loanInfo.datas.isEmpty()) {
            mLoading.setStatus(LoadingLayout.Empty)
        } else {
            // Success is set before the list is drawn, so the content area is showing when the
            // rows arrive.
            hideLoading()
            showLoanList(loanInfo)
        }
    }

    fun setRefreshing(refreshing: Boolean)

    fun showLoanList(loanInfo: ShowHomeLoanInfo)
}
