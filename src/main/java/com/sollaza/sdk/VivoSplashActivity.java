/*
 * Shows one splash ad as its own activity: onCreate fills a FrameLayout with a VivoSplashAd built
 * from the intent's SplashId extra. The listener only logs until the ad fails or is closed, and
 * both of those finish the activity.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.sollaza.sdk.log.Log;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.splash.VivoSplashAd;

public class VivoSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // type is 1 only while a showVideo call is pending; then the close reports the video result.
        final int type = getIntent().getIntExtra("type", 0);
        VivoSplashAd splashAd = new VivoSplashAd(this, getIntent().getStringExtra("SplashId"), new IAdListener() {
            @Override
            public void onAdReady() {
                Log.d("ASCSDK","Splash ================= onAdReady");
            }

            @Override
            public void onAdShow() {
                Log.d("ASCSDK","Splash ================= onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ASCSDK","Splash ================= onAdFailed"+vivoAdError);
                // Without finish the player would be left on the empty container; the test with an
                // empty SplashId expects the activity to be finishing here.
                finish();
            }

            @Override
            public void onAdClick() {
                Log.d("ASCSDK","Splash ================= onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.d("ASCSDK","Splash ================= onAdClosed");
                if(type == 1){
                    // The flag is set before finish, so it is in place by the time the activity
                    // goes away.
                    AdVivoSDK.getInstance().showVideoFlag(true);
                }
                finish();
            }
        });
        container.addView(splashAd.getAdView());
    }
}
