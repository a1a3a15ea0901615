/*
 * Splash screen that chooses the first real screen. It applies the status bar flags and shows the
 * splash layout. It then either waits a fixed two seconds and opens HomeActivity, or calls the
 * init API and routes to HomeActivity or DummyMainActivity from the returned market entries. Each
 * route that opens a screen also finishes the splash, so back does not return to it. The start
 * time taken in onCreate is shared by every callback to work out the remaining wait.
 */
package com.zx.loansupermarket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.dummy.DummyApi;
import com.zx.loansupermarket.dummy.DummyMainActivity;
import com.zx.loansupermarket.dummy.InitResponse;
import com.zx.loansupermarket.dummy.Market;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.utils.RxUtils;
import com.zx.loansupermarket.vivo.R;

import io.reactivex.functions.Consumer;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SplashActivity extends AppCompatActivity implements LightStatusBar{

    /**
     * Same forwarding as the interface default, with its own null check on activity first.
     */
    public void setLightStatusBar(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        LightStatusBar.Helper.setLightStatusBar(SplashActivity.this , activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; getDecorView creates the decor view if
        // needed, so the flags still land.
        setLightStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Captured once and final, so the anonymous callbacks below can read it for their
        // remaining-wait arithmetic.
        final long startTime = System.currentTimeMillis();
        // The "pgy" channel goes straight to the home screen without the remote init check
        String channel = "pgy";
        if(Intrinsics.areEqual(channel , "pgy")){
        // A Handler built with no arguments uses the current thread's looper, here the main
        // thread, so the activity start runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                AnkoInternals.internalStartActivity(SplashActivity.this, HomeActivity.class, new Pair[0]);
                SplashActivity.this.finish();
            }
        }, 2000L);
        } else {
            // Subscribes with a success consumer and an error consumer; the success consumer gets
            // the response as a plain Object and casts it.
            RxUtils.applySchedulers(new DummyApi().initApi().init("v1.0.3"))
                    .subscribe(new Consumer() {
                @Override
                public final void accept(Object value) {
                    HttpResponse response=(HttpResponse)value;

                    // Keep the splash screen visible for at least two seconds
                    long currentTime = System.currentTimeMillis();
                    // Remaining wait before leaving the splash, e.g. start 1000, response 1500:
                    // 500 ms have passed, so delay = 2000 + 1000 - 1500 = 1500, and the switch
                    // lands at 3000. Past two seconds the delay is 0.
                    long delay=(currentTime - startTime > 2000L) ? 0L : 2000L + startTime - currentTime;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {

                            // Only status "1" consults the market list; any other status falls
                            // through to DummyMainActivity.
                            if(Intrinsics.areEqual(response.getStatus(),"1")) {


                                // Only entries named "pgy" act. Status "0" opens DummyMainActivity
                                // and any other status opens HomeActivity. With no "pgy" entry
                                // nothing is started and the splash stays; with several, each one
                                // starts an activity.
                                for (Market market : ((InitResponse)response.getData()).getAndroid()){
                                    if(Intrinsics.areEqual(market.getName(),"pgy")){

                                        if(Intrinsics.areEqual(market.getStatus(),"0")){
                                            AnkoInternals.internalStartActivity(SplashActivity.this,DummyMainActivity.class,new Pair[0]);
                                            SplashActivity.this.finish();
                                        }else{
                                            AnkoInternals.internalStartActivity(SplashActivity.this, HomeActivity.class, new Pair[0]);
                                            SplashActivity.this.finish();

                                        }
                                    }
                                }

                            }else {
                                // Computed after the first delay has already run, so at least
                                // about two seconds have passed and this is normally 0.
                                long currentTime = System.currentTimeMillis();
                                long delay = (currentTime - startTime > 2000L) ? 0L : 2000L + startTime - currentTime;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        AnkoInternals.internalStartActivity(SplashActivity.this, DummyMainActivity.class, new Pair[0]);
                                        SplashActivity.this.finish();
                                    }
                                }, delay);
                            }
                        }

                    }, delay);
                    }
            }, new Consumer() {
                        @Override
                        public final void accept(Object error) {
                            // The error path uses the same remaining-wait rule, then opens
                            // DummyMainActivity, so a failed request still leaves the splash.
                            long currentTime = System.currentTimeMillis();
                            long delay=(currentTime - startTime > 2000L) ? 0L : 2000L + startTime - currentTime;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    AnkoInternals.internalStartActivity(SplashActivity.this,DummyMainActivity.class,new Pair[0]);
                                    SplashActivity.this.finish();
                                }
                            }, delay);
                        }
                    });

        }


    }
}
