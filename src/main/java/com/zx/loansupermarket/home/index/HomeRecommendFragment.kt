/*
 * Holds a home presenter that must be assigned before it is read, because it is lateinit.
 */
package com.zx.loansupermarket.home.index

import android.support.v4.app.Fragment
import com.zx.loansupermarket.home.contract.HomePresenter

class HomeRecommendFragment : Fragment() {
    lateinit var presenter: HomePresenter
}
