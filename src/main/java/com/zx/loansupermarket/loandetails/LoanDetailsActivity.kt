/*
 * Shows one loan product, passed in as the serializable extra "detail_data", and lets the user
 * apply. With no stored token the apply button opens the login screen. With a token, it asks the
 * injected presenter, and on success the product's website opens. The presenter is attached in
 * onCreate and detached in onDestroy.
 */
package com.zx.loansupermarket.loandetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zx.loansupermarket.loandetails.data.DetailData
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.utils.ImageLoader
import com.zx.loansupermarket.utils.PropertyDelegateBuilder
import com.zx.loansupermarket.vivo.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_loan_details.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import javax.inject.Inject

class LoanDetailsActivity : DaggerAppCompatActivity(), LoanDetailsContract.DetailsView {

    /**
     * DaggerAppCompatActivity fills this in onCreate before the body below runs, with a new
     * LoanDetailsPresenter from PresenterModule.
     */
    @Inject
    lateinit var presenter: LoanDetailsContract.DetailsPresenter
    // Kept by LoginActivity
    private val token by PropertyDelegateBuilder().create(this, "token", "")
    private val mobile by PropertyDelegateBuilder().create(this, "mUsername", "")
    private lateinit var detail: DetailData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_details)
        // If the intent lacks "detail_data" or holds another type, this cast throws and onCreate
        // fails.
        detail = intent.getSerializableExtra("detail_data") as DetailData
        title_name.text = detail.name
        title_back.onClick { finish() }
        // With a null icon no image is loaded, and the view keeps whatever the layout gives it.
        detail.icon?.let { ImageLoader.load(this, details_loan_icon, it) }
        details_loan_name.text = detail.name
        details_loan_des.text = detail.des
        details_loan_range.text = detail.range
        details_loan_deadline.text = detail.deadline
        details_loan_rate.text = detail.rate
        details_loan_time.text = detail.time
        details_loan_repay_type.text = detail.repayType
        details_loan_condition.text = detail.condition
        details_loan_introduce.text = detail.introduce
        details_loan_phone.text = detail.phone
        // The presenter is attached before the apply listener is set, so any tap finds it
        // attached.
        presenter.attachView(this)
        loan_apply.onClick {
            // An empty token means the user is not logged in. The username kept at login is sent
            // as the mobile number, together with the product id.
            if (token.isEmpty()) startActivity<LoginActivity>() else presenter.loadDetails(detail.id, mobile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * The application is accepted: the product's website opens.
     */
    override fun onQuerySuccess(result: String) {
        // The website string is parsed as it is and handed to whichever app handles ACTION_VIEW
        // for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detail.website)))
    }

    override fun showMessage(message: String) {
        toast(message)
    }
}
