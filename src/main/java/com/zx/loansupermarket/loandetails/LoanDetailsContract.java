package com.zx.loansupermarket.loandetails;

public interface LoanDetailsContract {
    interface DetailsView {
        void onQuerySuccess(String result);

        void showMessage(String message);
    }

    interface DetailsPresenter {
        void attachView(DetailsView view);

        void detach();

        void loadDetails(String id, String mobile);
    }
}
