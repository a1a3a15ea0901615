package com.zx.loansupermarket.home.contract;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.api.CommonRequest;
import com.zx.loansupermarket.home.api.HomeApi;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;
import com.zx.loansupermarket.utils.RxUtils;
import com.zx.loansupermarket.vivo.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads one page of products and hands the view its rows: a section row before the top products
 * and one before the recommended products. Callbacks after detach find a null view and do nothing.
 */
public final class HomePresenterImpl implements HomePresenter {
    private Disposable disposable;
    private HomeLoanView view;
    // One rows list for every load: the fragment's section decoration keeps the first it is handed
    private final List<HomeLoanInfo.ListEntity> rows = new ArrayList<>();

    @Override
    public void attachView(HomeLoanView homeLoanView) {
        this.view = homeLoanView;
        homeLoanView.showLoading();
        loadLoanInfo(1, 40);
    }

    @Override
    public void detachView() {
        this.view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void loadLoanInfo(int page, int limit) {
        if (disposable != null) {
            disposable.dispose();
        }
        this.disposable = RxUtils.applySchedulers(new HomeApi().createService().loanInfo(new CommonRequest(limit, page)))
                .subscribe(new Consumer<HttpResponse<HomeLoanInfo>>() {
                    @Override
                    public final void accept(HttpResponse<HomeLoanInfo> response) {
                        if (view == null) {
                            return;
                        }
                        view.setRefreshing(false);
                        // A status of "1" means the page was found
                        if ("1".equals(response.getStatus())) {
                            view.showLoanInfo(toShowInfo(response.getData()));
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        if (view != null) {
                            view.setRefreshing(false);
                            showError();
                        }
                    }
                });
    }

    /**
     * The no-network view when the device has no connection, else the error view.
     */
    private void showError() {
        LoadingLayout loading = view.getMLoading();
        ConnectivityManager connectivity = (ConnectivityManager) loading.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loading.setStatus(network != null && network.isConnected() ? LoadingLayout.Error : LoadingLayout.No_Network);
    }

    private ShowHomeLoanInfo toShowInfo(HomeLoanInfo info) {
        HomeLoanInfo.ListEntity.Companion types = HomeLoanInfo.ListEntity.Companion;
        rows.clear();
        addSection(rows, "热门产品", info.getTop_content(), types.getTOP_TYPE(), types.getTOP_TYPE_SPAN_SIZE());
        addSection(rows, "推荐产品", info.getList(), types.getRECOMMEND_TYPE(), types.getRECOMMEND_TYPE_SPAN_SIZE());
        return new ShowHomeLoanInfo(Integer.parseInt(info.getAll_page()), info.getCount(), Integer.parseInt(info.getPage()), rows);
    }

    /**
     * A section with no products adds no rows, so an empty page has none.
     */
    private static void addSection(List<HomeLoanInfo.ListEntity> rows, String section, List<HomeLoanInfo.ListEntity> items, int type, int spanSize) {
        if (items == null || items.isEmpty()) {
            return;
        }
        HomeLoanInfo.ListEntity.Companion types = HomeLoanInfo.ListEntity.Companion;
        rows.add(new HomeLoanInfo.ListEntity(section, R.mipmap.ic_launcher, types.getSECTION_TYPE(), types.getSECTION_TYPE_SPAN_SIZE()));
        for (HomeLoanInfo.ListEntity item : items) {
            item.setItemType(type);
            item.setSpan_size(spanSize);
            rows.add(item);
        }
    }
}
