/*
 * Registers a user by passing phone, password and code from the form to the injected presenter,
 * which reports back through the shared code screen's callbacks; success toasts and closes the
 * screen.
 */
package com.zx.loansupermarket.login

import android.os.Bundle
import android.widget.Button
import com.zx.loansupermarket.vivo.R
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class RegisterActivity : CodeActivity() {

    override val codeButton: Button get() = register_provide_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        register_provide_code.onClick {
            // The phone field doubles as the number the SMS code is sent to.
            mPresenter.requestCode(register_username.text.toString().trim())
        }
        register.onClick {
            mPresenter.register(register_username.text.toString().trim(), register_password.text.toString().trim(),
                    register_code.text.toString().trim())
        }
    }

    override fun showRegisterSuccess() {
        toast(getString(R.string.register_success))
        finish()
    }
}
