/*
 * Shows the profile screen: a login entry that opens LoginActivity, and a name field. The field
 * shows the stored username when a token is stored, and the not-logged-in text otherwise.
 */
package com.zx.loansupermarket.home.index

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.utils.PropertyDelegateBuilder
import com.zx.loansupermarket.vivo.R
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : Fragment() {
    private lateinit var nameView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        // nameView is lateinit and is set here. onResume runs after onCreateView, so it finds the
        // view set.
        nameView = view.findViewById(R.id.personal_name)
        view.findViewById<View>(R.id.personal_login).onClick { startActivity<LoginActivity>() }
        return view
    }

    /**
     * Read again on every resume, so a login made meanwhile shows.
     */
    override fun onResume() {
        super.onResume()
        // Kept by LoginActivity
        val token by PropertyDelegateBuilder().create(activity!!, "token", "")
        val username by PropertyDelegateBuilder().create(activity!!, "mUsername", "")
        // The token alone decides the text. For example, token "" with username "u" still shows
        // the not-logged-in string.
        nameView.text = if (token.isNotEmpty()) username else getString(R.string.not_logged_in)
    }
}
