/*
 * Declares the registration screen's view callbacks, which include a countdown for resending
 * codes, and a presenter that requests codes, registers and exposes its Disposable.
 * RegisterViewDefaults forwards showLoading to the base defaults.
 * RegisterPresenterDefaults.dispose acts only when that Disposable exists and is still active, so
 * a second call does nothing.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.BaseView;
import com.zx.loansupermarket.BasePresenter;

import io.reactivex.disposables.Disposable;

public interface RegisterContract {
    interface RegisterView extends BaseView {
        void onCountdownFinished();

        void showCodeSent();

        void showCountdown(long seconds);

        void showMessage(String message);

        void showRegisterSuccess();

        final class RegisterViewDefaults {
            public static void showLoading(RegisterView registerView, boolean show) {
                BaseView.BaseViewDefaults.showLoading(registerView, show);
            }
        }
    }

    interface RegisterPresenter extends BasePresenter<RegisterView> {
        @Override
        void detach();

        Disposable getDisposable();

        void requestCode(String mobile);

        void register(String mobile, String pwd, String code);

        final class RegisterPresenterDefaults {
            public static void dispose(RegisterPresenter registerPresenter) {
                Disposable disposable = registerPresenter.getDisposable();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }
}
