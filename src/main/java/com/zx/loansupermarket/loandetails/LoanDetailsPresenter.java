/*
 * Loads the details of one product and reports the outcome to an attached view. attachView must
 * come before loadDetails for any result to be shown. Each callback reads the view field when it
 * runs, so once detach clears that field, results are dropped. The subscription from the latest
 * load is kept so detach can dispose it.
 */
package com.zx.loansupermarket.loandetails;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoanDetailsPresenter implements LoanDetailsContract.DetailsPresenter {
    private Disposable disposable;
    private LoanDetailsContract.DetailsView view;

    @Override
    public void attachView(LoanDetailsContract.DetailsView detailsView) {
        Intrinsics.checkParameterIsNotNull(detailsView, "view");
        this.view = detailsView;
    }

    @Override
    public void detach() {
        this.view = null;
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @Override
    public void loadDetails(String id, String mobile) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        // Each call builds a fresh service and request body and overwrites disposable, so detach
        // disposes only the most recent request.
        this.disposable = RxUtils.applySchedulers(new LoanDetailsApi().createService().queryDetail(new ApplyAddressRequestBody(id, mobile)))
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public final void accept(HttpResponse<Object> response) {
                        // A status of "1" means the request succeeded
                        if (Intrinsics.areEqual(response.getStatus(), "1")) {
                            LoanDetailsContract.DetailsView detailsView = view;
                            if (detailsView != null) {
                                // The view receives an empty string here, not anything from the
                                // response.
                                detailsView.onQuerySuccess("");
                            }
                        } else {
                            // Any status other than "1", including null, shows the same fixed
                            // failure message as a network error.
                            LoanDetailsContract.DetailsView detailsView = view;
                            if (detailsView != null) {
                                detailsView.showMessage("加载失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Network and parsing errors end here, with the same message as the
                        // non-success branch.
                        LoanDetailsContract.DetailsView detailsView = view;
                        if (detailsView != null) {
                            detailsView.showMessage("加载失败");
                        }
                    }
                });
    }
}
