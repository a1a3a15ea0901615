package com.zx.loansupermarket;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.di.DaggerAppComponent;
import com.zx.loansupermarket.vivo.R;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * Application subclass that builds the Dagger graph and keeps a static handle to itself for code
 * that has no Context of its own.
 */
public final class LoanSuperMarketApplication extends DaggerApplication{


    /**
     * The marker-argument constructor only delegates to the private one, and null is the only
     * value passed to it here.
     */
    public static final Companion companion = new Companion(null);
    public static Application instance;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // LoadingLayout settings are global and are set before the graph is built, so every
        // LoadingLayout created later sees them. The setter names a to h are used as they stand.
        LoadingLayout.getConfig()
                .a("出错啦~请稍后重试！")
                .b("抱歉，暂无数据")
                .c("无网络连接，请检查您的网络···")
                .e(R.mipmap.define_error)
                .f(R.mipmap.define_empty)
                .g(R.mipmap.define_nonetwork)
                .b(R.color.sub_text)
                .a(14)
                .d("点我重试哦")
                .c(14)
                .d(R.color.sub_text)
                .a(150, 40)
                .h(R.color.main_bg);
        // DaggerApplication calls this from its own onCreate, so it runs before instance is
        // assigned below.
        return DaggerAppComponent.builder().application((Application)this).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate returns, so anything that runs during injection must
        // not call getInstance.
        companion.setInstance((Application)this);
    }

    public static final class Companion {
        private Companion(){
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        public final Application getInstance(){

            // Throws if onCreate has not run yet instead of returning null.
            if(instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instances");
            }
            return instance;
        }

        public final void setInstance(Application application){
            LoanSuperMarketApplication.instance=application;
        }

        /**
         * Returns the same Application object, typed as Context.
         */
        public final Context getContext() {
            return getInstance();
        }

    }
}
