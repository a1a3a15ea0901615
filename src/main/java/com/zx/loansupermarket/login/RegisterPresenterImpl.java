/*
 * Drives registration in two steps. requestCode checks the phone number and asks the server to
 * send a code, then starts a 60-second countdown if the status is "1". register checks the phone
 * and password and sends them with the code. Code requests and registration are tracked in
 * separate subscriptions, codeDisposable and disposable, alongside one CountDownTimer. Every
 * callback reads the view field when it fires, so attachView must come before these calls for any
 * result to show.
 */
package com.zx.loansupermarket.login;

import android.os.CountDownTimer;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.login.api.LoginApi;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.RegisterRequestBody;
import com.zx.loansupermarket.login.data.RegisterResponse;
import com.zx.loansupermarket.utils.RxUtils;
import com.zx.loansupermarket.utils.ValidateUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    /**
     * Subscription for the latest code request. It is kept apart from disposable so that detach
     * disposes it directly, while the contract's default dispose sees only the registration
     * subscription.
     */
    private Disposable codeDisposable;
    /**
     * Registration subscription, exposed through getDisposable so that
     * RegisterPresenterDefaults.dispose can reach it.
     */
    private Disposable disposable;
    /**
     * Null until the first code request with status "1". detach cancels it.
     */
    private CountDownTimer countDownTimer;
    private RegisterContract.RegisterView view;

    @Override
    public void detach() {
        // The view is cleared first, so callbacks that arrive during or after disposal find null
        // and do nothing. A running countdown is cancelled too.
        this.view = null;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.codeDisposable != null && !this.codeDisposable.isDisposed()) {
            this.codeDisposable.dispose();
        }
        // This disposes the registration subscription.
        RegisterContract.RegisterPresenter.RegisterPresenterDefaults.dispose(this);
    }

    @Override
    public Disposable getDisposable() {
        return this.disposable;
    }

    /**
     * second is a long, so 1000 * second cannot overflow an int; 60 gives 60,000 ms with a tick
     * every 1,000 ms. Each call cancels the earlier timer before it starts a new one.
     */
    public void startCountdown(long second) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(1000 * second, 1000L) {
            @Override
            public void onFinish() {
                // Reads the view when it fires and skips the call if detach has cleared it. A
                // cancelled timer does not reach onFinish.
                RegisterContract.RegisterView registerView = view;
                if (registerView != null) {
                    registerView.onCountdownFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                RegisterContract.RegisterView registerView = view;
                if (registerView != null) {
                    // Integer division rounds down: with 59,400 ms left, the view is shown 59.
                    registerView.showCountdown(millisUntilFinished / 1000);
                }
            }
        }.start();
    }

    /**
     * Stores the subscription as given and leaves whatever it held before untouched.
     */
    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void attachView(RegisterContract.RegisterView registerView) {
        Intrinsics.checkParameterIsNotNull(registerView, "view");
        this.view = registerView;
    }

    @Override
    public void register(String mobile, String pwd, String code) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        Intrinsics.checkParameterIsNotNull(code, "code");
        // The phone is checked before the password. The first check that fails sets the message
        // and returns before loading is shown.
        if (!ValidateUtils.Companion.isMobile(mobile)) {
            RegisterContract.RegisterView registerView = this.view;
            if (registerView != null) {
                registerView.showMessage("请填写正确的手机号码");
                return;
            }
            return;
        }
        if (!ValidateUtils.Companion.isPassword(pwd)) {
            RegisterContract.RegisterView registerView = this.view;
            if (registerView != null) {
                registerView.showMessage("密码格式不正确");
                return;
            }
            return;
        }
        RegisterContract.RegisterView registerView = this.view;
        if (registerView != null) {
            registerView.showLoading(true);
        }
        // The fourth value in the body is a fixed string, sent with every registration.
        setDisposable(RxUtils.applySchedulers(new LoginApi().createRegisterService().register(new RegisterRequestBody(mobile, pwd, code, "pgy")))
                .subscribe(new Consumer<HttpResponse<RegisterResponse>>() {
                    @Override
                    public final void accept(HttpResponse<RegisterResponse> response) {
                        RegisterContract.RegisterView currentView = view;
                        if (currentView != null) {
                            currentView.showLoading(false);
                        }
                        // Success here needs the status to equal "1", whereas login treats any
                        // non-zero status as success. A null status falls to the failure branch.
                        if (Intrinsics.areEqual(response.getStatus(), "1")) {
                            RegisterContract.RegisterView successView = view;
                            if (successView != null) {
                                successView.showRegisterSuccess();
                            }
                        } else {
                            RegisterContract.RegisterView messageView = view;
                            if (messageView != null) {
                                // An empty info string is replaced by the fixed failure text. A
                                // non-empty one is shown exactly as the server sent it.
                                messageView.showMessage(response.getInfo().length() == 0
                                        ? "注册失败" : response.getInfo());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        RegisterContract.RegisterView currentView = view;
                        if (currentView != null) {
                            currentView.showLoading(false);
                        }
                        RegisterContract.RegisterView messageView = view;
                        if (messageView != null) {
                            messageView.showMessage("注册失败");
                        }
                    }
                }));
    }

    @Override
    public void requestCode(String mobileNumber) {
        // The null check reports the name "mobile", not mobileNumber.
        Intrinsics.checkParameterIsNotNull(mobileNumber, "mobile");
        // An invalid number returns with neither a request nor a countdown. Unlike register, code
        // requests never show a loading state.
        if (!ValidateUtils.Companion.isMobile(mobileNumber)) {
            RegisterContract.RegisterView registerView = this.view;
            if (registerView != null) {
                registerView.showMessage("请填写正确的手机号码");
            }
        } else {
            // Each call overwrites codeDisposable, so detach disposes only the most recent code
            // request.
            this.codeDisposable = RxUtils.applySchedulers(new LoginApi().createCodeService().sendCode(new CodeRequestBody(mobileNumber)))
                    .subscribe(new Consumer<HttpResponse<Object>>() {
                        @Override
                        public final void accept(HttpResponse<Object> response) {
                            if (Intrinsics.areEqual(response.getStatus(), "1")) {
                                // Block resending the code for 60 seconds
                                RegisterPresenterImpl.this.startCountdown(60L);
                                RegisterContract.RegisterView sentView = view;
                                if (sentView != null) {
                                    sentView.showCodeSent();
                                }
                            } else {
                                RegisterContract.RegisterView messageView = view;
                                if (messageView != null) {
                                    // The same empty-info fallback as in register, using the
                                    // send-failure text.
                                    messageView.showMessage(response.getInfo().length() == 0
                                            ? "发送失败" : response.getInfo());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            // Errors in the code request show a fixed text of their own, different
                            // from the one used when the server answers with a failure status.
                            RegisterContract.RegisterView messageView = view;
                            if (messageView != null) {
                                messageView.showMessage("验证码获取失败");
                            }
                        }
                    });
        }
    }
}
