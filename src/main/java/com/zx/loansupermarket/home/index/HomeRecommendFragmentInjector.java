/*
 * Assigns the given presenter to the fragment's presenter field, replacing any value it held
 * before.
 */
package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.contract.HomePresenter;

public final class HomeRecommendFragmentInjector {
    public static void injectPresenter(HomeRecommendFragment instance, HomePresenter presenter) {
        instance.presenter = presenter;
    }
}
