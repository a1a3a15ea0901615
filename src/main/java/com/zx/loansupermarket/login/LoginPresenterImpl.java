/*
 * Checks a phone number and a password, sends them to the login service and turns the reply into
 * view calls. A failed check returns before any loading state or request. detach clears the view
 * and disposes the current subscription, and callbacks read the view only when they fire, so
 * results that arrive after detach are dropped. Both the success path and the error path switch
 * loading off before they show a message or result.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.login.api.LoginApi;
import com.zx.loansupermarket.login.data.LoginRequestBody;
import com.zx.loansupermarket.login.data.LoginResponse;
import com.zx.loansupermarket.utils.RxUtils;
import com.zx.loansupermarket.utils.ValidateUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private Disposable disposable;
    private LoginContract.LoginView view;

    @Override
    public void detach() {
        this.view = null;
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @Override
    public void attachView(LoginContract.LoginView loginView) {
        Intrinsics.checkParameterIsNotNull(loginView, "view");
        this.view = loginView;
    }

    @Override
    public void login(String mobile, String pwd) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        // The phone check runs first, so when both inputs are bad only the phone message is shown.
        if (!ValidateUtils.Companion.isMobile(mobile)) {
            LoginContract.LoginView loginView = this.view;
            if (loginView != null) {
                loginView.showMessage("请填写正确的手机号码");
                return;
            }
            // Reached when no view is attached: the input is still rejected, just without a
            // message.
            return;
        }
        if (!ValidateUtils.Companion.isPassword(pwd)) {
            LoginContract.LoginView loginView = this.view;
            if (loginView != null) {
                loginView.showMessage("密码格式不正确");
                return;
            }
            return;
        }
        LoginContract.LoginView loginView = this.view;
        if (loginView != null) {
            // Loading is shown only once both checks pass, so rejected input never turns the
            // loading state on.
            loginView.showLoading(true);
        }
        // A login still under way is disposed before the new one replaces it.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        this.disposable = RxUtils.applySchedulers(new LoginApi().createService().login(new LoginRequestBody(mobile, pwd)))
                .subscribe(new Consumer<HttpResponse<LoginResponse>>() {
                    @Override
                    public final void accept(HttpResponse<LoginResponse> response) {
                        LoginContract.LoginView currentView = view;
                        if (currentView != null) {
                            currentView.showLoading(false);
                        }
                        // A status of 0 means the login was rejected; the server's message is shown
                        if (Integer.parseInt(response.getStatus()) == 0) {
                            LoginContract.LoginView messageView = view;
                            if (messageView != null) {
                                messageView.showMessage(response.getInfo());
                            }
                        } else {
                            // Any status other than 0 counts as success. For example, both "1" and
                            // "2" hand getData to the view.
                            LoginContract.LoginView successView = view;
                            if (successView != null) {
                                successView.showLoginSuccess(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Errors turn loading off before the fixed failure message, in the same
                        // order as the success path.
                        LoginContract.LoginView currentView = view;
                        if (currentView != null) {
                            currentView.showLoading(false);
                        }
                        LoginContract.LoginView messageView = view;
                        if (messageView != null) {
                            messageView.showMessage("登录失败");
                        }
                    }
                });
    }
}
