package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.contract.HomePresenter;

public final class HomeLoanFragmentInjector {
    /**
     * Stores the presenter in the fragment's mPresenter field, replacing any earlier value.
     */
    public static void injectPresenter(HomeLoanFragment instance, HomePresenter loading) {
        instance.mPresenter = loading;
    }
}
