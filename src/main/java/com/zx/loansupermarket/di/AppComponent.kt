/*
 * Sets up the app's Dagger graph. The component injects the application, and
 * AndroidSupportInjectionModule gives each listed activity and fragment its own subcomponent.
 * ActivityModule declares the screens. HomeFragmentModule nests the home fragment under the home
 * activity's injector. PresenterModule binds each presenter interface to a new implementation. The
 * builder must receive the Application before build() is called.
 */
package com.zx.loansupermarket.di

import android.app.Application
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.home.HomeActivity
import com.zx.loansupermarket.home.contract.HomePresenter
import com.zx.loansupermarket.home.contract.HomePresenterImpl
import com.zx.loansupermarket.home.index.HomeLoanFragment
import com.zx.loansupermarket.loandetails.LoanDetailsActivity
import com.zx.loansupermarket.loandetails.LoanDetailsContract
import com.zx.loansupermarket.loandetails.LoanDetailsPresenter
import com.zx.loansupermarket.login.ForgetPwdActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.login.LoginContract
import com.zx.loansupermarket.login.LoginPresenterImpl
import com.zx.loansupermarket.login.RegisterActivity
import com.zx.loansupermarket.login.RegisterContract
import com.zx.loansupermarket.login.RegisterPresenterImpl
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

@Component(modules = [AndroidSupportInjectionModule::class, ActivityModule::class])
interface AppComponent : AndroidInjector<LoanSuperMarketApplication> {

    @Component.Builder
    interface Builder {
        /**
         * This puts the given Application into the graph, so any binding can ask for it.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}

/**
 * Each screen gets its own injector; the home screen's fragments are injected through it.
 */
@Module
abstract class ActivityModule {
    /**
     * HomeActivity's own injector gets no presenters; only its fragment's injector includes
     * PresenterModule.
     */
    @ContributesAndroidInjector(modules = [HomeFragmentModule::class])
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector(modules = [PresenterModule::class])
    abstract fun loanDetailsActivity(): LoanDetailsActivity

    @ContributesAndroidInjector(modules = [PresenterModule::class])
    abstract fun loginActivity(): LoginActivity

    @ContributesAndroidInjector(modules = [PresenterModule::class])
    abstract fun registerActivity(): RegisterActivity

    @ContributesAndroidInjector(modules = [PresenterModule::class])
    abstract fun forgetPwdActivity(): ForgetPwdActivity
}

@Module
abstract class HomeFragmentModule {
    /**
     * This subcomponent is a child of HomeActivity's, so the fragment is injected from that
     * activity's injector.
     */
    @ContributesAndroidInjector(modules = [PresenterModule::class])
    abstract fun homeLoanFragment(): HomeLoanFragment
}

/**
 * A new presenter for each screen that asks for one.
 */
@Module
class PresenterModule {
    /**
     * With no scope, each injection gets a new HomePresenterImpl, so every screen has its own rows
     * list and disposable.
     */
    @Provides
    fun homePresenter(): HomePresenter = HomePresenterImpl()

    @Provides
    fun detailsPresenter(): LoanDetailsContract.DetailsPresenter = LoanDetailsPresenter()

    @Provides
    fun loginPresenter(): LoginContract.LoginPresenter = LoginPresenterImpl()

    @Provides
    fun registerPresenter(): RegisterContract.RegisterPresenter = RegisterPresenterImpl()
}
