/*
 * Runs the login screen as the view side of a presenter contract. A click hands the trimmed
 * username and password to the injected presenter, which reports back through showLoading,
 * showMessage and showLoginSuccess. The username, password, remember flag and token are delegated
 * properties backed by the persisted values declared below. Because of this, onResume can refill
 * the form each time the screen returns.
 */
package com.zx.loansupermarket.login

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import com.zx.loansupermarket.LightStatusBar
import com.zx.loansupermarket.login.data.LoginResponse
import com.zx.loansupermarket.utils.DialogUtils
import com.zx.loansupermarket.utils.PropertyDelegateBuilder
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.sdk25.coroutines.onCheckedChange
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import javax.inject.Inject

class LoginActivity : DaggerAppCompatActivity(), LightStatusBar, LoginContract.LoginView {


    @Inject
    lateinit var mPresenter: LoginContract.LoginPresenter
    lateinit var dialog: Dialog
    // Values persisted under the given keys
    private val rememberPwdProp = PropertyDelegateBuilder().create(this, "isRememberPwd", false)
    private val usernameProp = PropertyDelegateBuilder().create(this, "mUsername", "")
    private val pwdProp = PropertyDelegateBuilder().create(this, "mPwd", "")
    private val tokenProp = PropertyDelegateBuilder().create(this, "token", "")

    private var isRememberPwd by rememberPwdProp
    private var mUsername by usernameProp
    private var mPwd by pwdProp
    private var token by tokenProp


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(this)
        setContentView(R.layout.activity_login)
        login.onClick {

            // The username is stored before the login result is known, so it is prefilled next
            // time even if the login fails.
            mUsername = login_username.text.toString().trim()
            mPresenter.login(mUsername, login_password.text.toString().trim())

        }
        register.onClick {
            navigateToRegister()
        }
        login_forget_pwd.onClick {
            navigateToForgetPwd()
        }
        // Only the flag is written here; the password itself is saved only after a successful
        // login.
        login_remember_pwd.onCheckedChange { buttonView, isChecked ->
            isRememberPwd = isChecked

        }
        // showLoading uses this lateinit field, and it is set here in onCreate before any click
        // can start a login.
        dialog = DialogUtils.createDialog(this)


    }

    override fun showLoginSuccess(loginResponse: LoginResponse) {
        token = loginResponse.token
        // With the box unchecked, the stored password is left unchanged, and onResume does not put
        // it into the form.
        if (isRememberPwd) {
            mPwd = login_password.text.toString().trim()
        }
        finish()

    }

    override fun showMessage(msg: String) {
        toast(msg)

    }

    override fun showLoading(show: Boolean) {
        if (show) dialog.show() else dialog.dismiss()
    }

    override fun navigateToForgetPwd() {

        startActivity<ForgetPwdActivity>()
    }

    override fun navigateToRegister() {
        startActivity<RegisterActivity>()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun onResume() {
        super.onResume()
        // Attaching here rather than in onCreate hands the presenter this view again on every
        // resume, such as after returning from the register or forget-password screens.
        mPresenter.attachView(this)
        login_username.setText(mUsername)
        // Puts the cursor after the restored text; for "alice" the selection index is 5.
        login_username.setSelection(mUsername.length)
        if (!TextUtils.isEmpty(mUsername)) {
            login_password.requestFocus()
        }


        if (isRememberPwd) {
            login_password.setText(mPwd)
            login_password.setSelection(mPwd.length)
        }
        // If this changes the box, the listener writes the same value back to isRememberPwd.
        login_remember_pwd.isChecked = isRememberPwd


    }

}
