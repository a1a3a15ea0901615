/*
 * Puts the given presenter into the activity's presenter field, overwriting any earlier one.
 */
package com.zx.loansupermarket.loandetails;

public final class LoanDetailsInjector {
    public static void injectPresenter(LoanDetailsActivity instance, LoanDetailsContract.DetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
