/*
 * Application class that builds the Dagger component and keeps a static handle to itself.
 * DaggerApplication's onCreate asks applicationInjector for the component. That method first sets
 * the global LoadingLayout texts, images and colours, then builds the graph. After super.onCreate
 * returns, onCreate stores the application, so Companion.getInstance and getContext can give code
 * a Context. Neither may be called before onCreate has run.
 */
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

public final class LoanSuperMarketApplication extends DaggerApplication{


    /**
     * The only Companion instance used here; the public constructor that takes the marker just
     * calls the private one.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Null until onCreate calls setInstance; read through Companion.getInstance.
     */
    public static Application instance;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // LoadingLayout settings are global and are set before the graph is built, so every
        // LoadingLayout created later sees them.
        LoadingLayout.getConfig()
                .setErrorText("出错啦~请稍后重试！")
                .setEmptyText("抱歉，暂无数据")
                .setNoNetworkText("无网络连接，请检查您的网络···")
                .setErrorImage(R.mipmap.define_error)
                .setEmptyImage(R.mipmap.define_empty)
                .setNoNetworkImage(R.mipmap.define_nonetwork)
                .setAllTipTextColor(R.color.sub_text)
                .setAllTipTextSize(14)
                .setReloadButtonText("点我重试哦")
                .setReloadButtonTextSize(14)
                .setReloadButtonTextColor(R.color.sub_text)
                .setReloadButtonWidthAndHeight(150, 40)
                .setAllPageBackgroundColor(R.color.main_bg);
        // The builder binds this application before build, so the component can supply it to
        // whatever it injects.
        return DaggerAppComponent.builder().application(this).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate, where the graph is built, so code that reaches
        // getInstance during injection still finds no instance.
        companion.setInstance(this);
    }

    public static final class Companion {
        private Companion(){
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        public final Application getInstance(){

            // Before onCreate, this throws Kotlin's UninitializedPropertyAccessException, naming
            // "instances", instead of returning null.
            if(instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instances");
            }
            return instance;
        }

        public final void setInstance(Application application){
            LoanSuperMarketApplication.instance=application;
        }

        /**
         * Returns the same Application object, so it fails in the same way before onCreate.
         */
        public final Context getContext() {
            return getInstance();
        }

    }
}
