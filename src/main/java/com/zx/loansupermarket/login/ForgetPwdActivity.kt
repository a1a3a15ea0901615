/*
 * Resets a password with an SMS code. The code button goes through the injected presenter, while
 * confirm validates the input locally and calls the reset service directly, observing its answer
 * on the main thread. The subscription is kept so that destroying the screen disposes it.
 */
package com.zx.loansupermarket.login

import android.os.Bundle
import android.widget.Button
import com.zx.loansupermarket.login.api.LoginApi
import com.zx.loansupermarket.login.data.ResetPwdRequestBody
import com.zx.loansupermarket.utils.RxUtils
import com.zx.loansupermarket.utils.ValidateUtils
import com.zx.loansupermarket.vivo.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Sets a new password with an SMS code. The code is asked for as register does; the new password
 * goes to the backend's reset service.
 */
class ForgetPwdActivity : CodeActivity() {
    private var disposable: Disposable? = null

    override val codeButton: Button get() = forget_pwd_code_provide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        forget_pwd_code_provide.onClick {
            mPresenter.requestCode(forget_pwd_phone.text.toString().trim())
        }
        forget_pwd_confirm.onClick {
            resetPwd(forget_pwd_phone.text.toString().trim(), forget_pwd_new.text.toString().trim(), forget_pwd_code.text.toString().trim())
        }
    }

    private fun resetPwd(mobile: String, pwd: String, code: String) {
        // Only the phone and password are checked here; the code is sent as typed. For example,
        // "13812345678" passes, and "12345678901" fails on its second digit.
        if (!ValidateUtils.isMobile(mobile)) return showMessage("请填写正确的手机号码")
        if (!ValidateUtils.isPassword(pwd)) return showMessage("密码格式不正确")
        showLoading(true)
        disposable = RxUtils.applySchedulers(LoginApi().createResetPwdService().resetPwd(ResetPwdRequestBody(mobile, pwd, code)))
                .subscribe({ response ->
                    showLoading(false)
                    // Status "1" means success, which reuses the register-success hook to toast
                    // and close. Any other status shows the server's info, or the fallback text
                    // when info is empty.
                    if (response.status == "1") showRegisterSuccess() else showMessage(response.info.ifEmpty { "修改失败" })
                }, {
                    showLoading(false)
                    showMessage("修改失败")
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * The new password is set.
     */
    override fun showRegisterSuccess() {
        toast(getString(R.string.reset_success))
        finish()
    }
}
