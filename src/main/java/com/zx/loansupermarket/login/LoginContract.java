/*
 * Pairs the login view's callbacks with a presenter whose only added call is login(mobile, pwd).
 * The view is attached through BasePresenter. LoginViewDefaults supplies a showLoading that
 * ignores its arguments.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.BaseView;
import com.zx.loansupermarket.BasePresenter;
import com.zx.loansupermarket.login.data.LoginResponse;

public interface LoginContract {
    interface LoginView extends BaseView {
        void showLoginSuccess(LoginResponse loginResponse);

        void showMessage(String message);

        void navigateToForgetPwd();

        void navigateToRegister();

        final class LoginViewDefaults {
            public static void showLoading(LoginView loginView, boolean show) {
            }
        }

        @Override
        void showLoading(boolean show);
    }

    interface LoginPresenter extends BasePresenter<LoginView> {
        void login(String mobile, String pwd);
    }
}
