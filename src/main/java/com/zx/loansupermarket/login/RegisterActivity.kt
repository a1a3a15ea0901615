package com.zx.loansupermarket.login

import android.app.Dialog
import android.os.Bundle
import com.zx.loansupermarket.utils.DialogUtils
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast
import javax.inject.Inject

class RegisterActivity : DaggerAppCompatActivity(), RegisterContract.RegisterView {

    @Inject
    lateinit var mPresenter: RegisterContract.RegisterPresenter
    lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        dialog = DialogUtils.createDialog(this)
        mPresenter.attachView(this)
        register_provide_code.onClick {
            mPresenter.requestCode(register_username.text.toString().trim())
        }
        register.onClick {
            mPresenter.register(register_username.text.toString().trim(), register_password.text.toString().trim(),
                    register_code.text.toString().trim())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun showLoading(show: Boolean) {
        if (show) dialog.show() else dialog.dismiss()
    }

    /**
     * The code button stays disabled and shows the seconds left until it can send again.
     */
    override fun showCountdown(seconds: Long) {
        register_provide_code.isEnabled = false
        register_provide_code.text = getString(R.string.countdown, seconds)
    }

    override fun onCountdownFinished() {
        register_provide_code.isEnabled = true
        register_provide_code.setText(R.string.get_code)
    }

    override fun showCodeSent() {
        toast(getString(R.string.code_sent))
    }

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun showRegisterSuccess() {
        toast(getString(R.string.register_success))
        finish()
    }
}
