package com.zx.loansupermarket.login

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import com.zx.loansupermarket.utils.DialogUtils
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerAppCompatActivity
import org.jetbrains.anko.toast
import javax.inject.Inject

/**
 * A screen that asks for an SMS code through its register presenter: the code button counts down
 * until a new code can be sent, messages are toasts and the dialog is the loading indicator.
 */
abstract class CodeActivity : DaggerAppCompatActivity(), RegisterContract.RegisterView {

    @Inject
    lateinit var mPresenter: RegisterContract.RegisterPresenter
    lateinit var dialog: Dialog

    abstract val codeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = DialogUtils.createDialog(this)
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun showLoading(show: Boolean) {
        if (show) dialog.show() else dialog.dismiss()
    }

    override fun showCountdown(seconds: Long) {
        codeButton.isEnabled = false
        codeButton.text = getString(R.string.countdown, seconds)
    }

    override fun onCountdownFinished() {
        codeButton.isEnabled = true
        codeButton.setText(R.string.get_code)
    }

    override fun showCodeSent() {
        toast(getString(R.string.code_sent))
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
