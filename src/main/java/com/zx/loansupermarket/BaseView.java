package com.zx.loansupermarket;

/**
 * A view that can show a loading indicator while its presenter waits for the backend.
 */
public interface BaseView {
    void showLoading(boolean show);

    /**
     * This default does nothing, so a view that delegates here shows no loading indicator.
     */
    final class BaseViewDefaults {
        public static void showLoading(BaseView baseView, boolean show) {
        }
    }
}
