/*
 * Shows home loan products in a four-column grid, driven by an injected presenter through the
 * HomeLoanView contract. onCreateView binds the views and wires both reload and pull-to-refresh to
 * request page 1 with 40 items, then attaches itself to the presenter; onDestroy detaches it. When
 * the presenter calls showLoanList, a new adapter is built over the items. Top items take one
 * column and every other type takes the full row. Spacing is added once through SectionDecoration,
 * and a click on any item that is not a section header opens the details screen.
 */
package com.zx.loansupermarket.home.index

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.utils.ImageLoader
import com.zx.loansupermarket.home.contract.HomeLoanView
import com.zx.loansupermarket.home.contract.HomePresenter
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo
import com.zx.loansupermarket.loandetails.LoanDetailsActivity
import com.zx.loansupermarket.loandetails.data.convertToDetailData
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.jetbrains.anko.support.v4.startActivity

class HomeLoanFragment : DaggerFragment(), HomeLoanView {

    /**
     * Filled by the Dagger injection that DaggerFragment performs on attach, which happens before
     * onCreateView uses it.
     */
    @Inject
    lateinit var mPresenter: HomePresenter

    private lateinit var mRefreshView: SwipeRefreshLayout
    /**
     * Declared by HomeLoanView so the contract can reach the loading layout; it is only assigned
     * in onCreateView, so reading it earlier throws.
     */
    override lateinit var mLoading: LoadingLayout
    private lateinit var mLoanList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_home_loan, container, false)
        // The !! makes a missing view id fail here with an exception instead of later.
        mLoanList = view?.findViewById<RecyclerView>(R.id.loan_list)!!
        mRefreshView = view?.findViewById<SwipeRefreshLayout>(R.id.loan_refresh)!!
        mRefreshView.setColorSchemeColors(resources.getColor(R.color.main_color))
        mLoading = view?.findViewById<LoadingLayout>(R.id.loan_loading)!!
        mLoading.setOnReloadListener(object : LoadingLayout.OnReloadListener {
            override fun onReload(v: View?) {
                // Retrying after an error requests the first page of 40 items, the same request as
                // pull-to-refresh.
                mPresenter.loadLoanInfo(1, 40)
            }
        })

        // 网格
        mLoanList.layoutManager = GridLayoutManager(activity, 4)


        mRefreshView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPresenter.loadLoanInfo(1, 40)
            }

        })

        // Attached only after every view field is bound, so presenter callbacks find initialized
        // views.
        mPresenter.attachView(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreateView and releases the presenter's hold on this
        // fragment.
        mPresenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setRefreshing(refreshing: Boolean) {
        mRefreshView.isRefreshing = refreshing
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun showLoanInfo(loanInfo: ShowHomeLoanInfo) {
        super.showLoanInfo(loanInfo)
    }

    /**
     * Kept across calls so repeated showLoanList calls add the spacing decoration only once
     * instead of stacking offsets.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    override fun showLoanList(loanInfo: ShowHomeLoanInfo) {
        // Each call builds a fresh adapter over the given list rather than updating the current
        // one.
        val adapter = LoanAdapter(loanInfo.datas)
        // 顶部产品每行四个, 其他类型占满一行
        adapter.setSpanSizeLookup { _, position ->
            if (loanInfo.datas[position].itemType == HomeLoanInfo.ListEntity.TOP_TYPE) 1 else 4
        }

        if (itemDecoration == null) {
            itemDecoration = SectionDecoration(loanInfo.datas)
            mLoanList.addItemDecoration(itemDecoration)
        }

        // Setting a new adapter replaces whatever list was shown before.
        mLoanList.adapter = adapter
        // Section headers ignore clicks; any other item is converted to detail data and passed
        // under the "detail_data" key.
        adapter.setOnItemClickListener { _, _, position ->
            if (loanInfo.datas[position].itemType != HomeLoanInfo.ListEntity.SECTION_TYPE) {
                startActivity<LoanDetailsActivity>("detail_data" to convertToDetailData(loanInfo.datas[position]))
            }
        }
    }


    /**
     *  Item分割线
     *  当前 位置为 分组标签, 下方距离间隔 10, 顶部新组, item间隔 20
     */
    inner class SectionDecoration(private val datas: List<HomeLoanInfo.ListEntity>) : RecyclerView.ItemDecoration() {

        /**
         * Only the bottom offset is ever set, in raw pixels: a SECTION item gets 10 and a
         * RECOMMEND item gets 20. A TOP item gets 20 only at positions 5 to 8, so position 4 gets
         * 0 and position 7 gets 20.
         */
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)

            // The layout position is used as an index into datas, so it must be within the list
            // given at construction.
            val position = (view?.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val type = datas.get(position).itemType
            if (type == HomeLoanInfo.ListEntity.SECTION_TYPE) {
                outRect?.set(0, 0, 0, 10)
            } else if (type == HomeLoanInfo.ListEntity.RECOMMEND_TYPE) {
                outRect?.set(0, 0, 0, 20)
            } else {
                if (position < 5 || position > 8) {
                    outRect?.set(0, 0, 0, 0)
                    return
                } else {
                    outRect?.set(0, 0, 0, 20)
                }
            }
        }
    }

    /**
     * Maps each itemType to its own layout; an item whose type is not registered here has no
     * layout.
     */
    inner class LoanAdapter(private val datas: List<HomeLoanInfo.ListEntity>) :
            BaseMultiItemQuickAdapter<HomeLoanInfo.ListEntity, BaseViewHolder>(datas) {

        init {
            addItemType(HomeLoanInfo.ListEntity.SECTION_TYPE, R.layout.loan_section)
            addItemType(HomeLoanInfo.ListEntity.TOP_TYPE, R.layout.loan_top)
            addItemType(HomeLoanInfo.ListEntity.RECOMMEND_TYPE, R.layout.loan_recommend)
        }

        /**
         * Fills one row according to its type; a null item leaves the row untouched.
         */
        override fun convert(helper: BaseViewHolder?, item: HomeLoanInfo.ListEntity?) {
            val viewData = item
            if (viewData == null) return

            val type = viewData.itemType
            if (type == HomeLoanInfo.ListEntity.SECTION_TYPE) {
                helper?.setImageResource(R.id.section_icon, viewData.section_icon)
                helper?.setText(R.id.section_name, viewData.section)
            } else if (type == HomeLoanInfo.ListEntity.TOP_TYPE) {
                helper?.setText(R.id.top_name, viewData.name)
                // Without a logo, the name is still set but no image load is requested.
                if(viewData.logo==null) return
                ImageLoader.load(activity, helper?.getView<ImageView>(R.id.top_iocn)!!, viewData.logo!!)
            } else if (type == HomeLoanInfo.ListEntity.RECOMMEND_TYPE) {
                // Builds display strings from the raw fields: min_position 1000 and max_position
                // 5000 give "1000～5000", the deadline range gets a 天 suffix, and the rate gets a %
                // suffix.
                helper?.setText(R.id.recommend_name, viewData.name)?.setText(R.id.recommend_des,
                        viewData.desc)?.setText(R.id.recommend_loan,
                        "${viewData.min_position}～${viewData.max_position}")?.setText(R.id.recommend_time,
                        "${viewData.min_deadline}～${viewData.max_deadline}天")?.setText(R.id.recommend_rate,
                        "${viewData.rate}%")
                // Like a top item, a recommended one without a logo skips image loading.
                if(viewData.logo==null) return
                // The !! on icon throws if the holder is null or the view is missing from
                // loan_recommend.
                val icon = helper?.getView<ImageView>(R.id.recommend_icon)
                ImageLoader.load(activity, icon!!, viewData.logo!!)
            }
        }
    }


}
