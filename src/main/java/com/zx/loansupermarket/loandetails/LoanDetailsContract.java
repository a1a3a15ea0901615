/*
 * The details presenter loads one product by id and mobile; its view receives the result string or
 * a message.
 */
package com.zx.loansupermarket.loandetails;

import com.zx.loansupermarket.BasePresenter;

public interface LoanDetailsContract {
    interface DetailsView {
        void onQuerySuccess(String result);

        void showMessage(String message);
    }

    interface DetailsPresenter extends BasePresenter<DetailsView> {
        void loadDetails(String id, String mobile);
    }
}
