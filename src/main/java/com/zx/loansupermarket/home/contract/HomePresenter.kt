package com.zx.loansupermarket.home.contract

interface HomePresenter {
    /**
     * Attaching starts the first load, page 1 of 40.
     */
    fun attachView(view: HomeLoanView)

    fun detachView()

    fun loadLoanInfo(page: Int, limit: Int)
}
