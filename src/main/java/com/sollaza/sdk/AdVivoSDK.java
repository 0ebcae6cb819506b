/*
 * Wraps the vivo ad library behind one shared instance that the host calls to set up and show
 * banner, interstitial, splash and video ads. initSDK reads the ad IDs from SDKParams, starts the
 * vivo ad manager, hooks the host's onDestroy, and 300 ms later sets up banner, interstitial and
 * splash in that order. Each show method first asks ASCSDK.getAdInfoMsg whether its ad kind is
 * allowed and returns early when it is not. Video has no ad of its own: it reuses the
 * interstitial, and videoType decides whether closing that interstitial reports a result through
 * onResult code 36.
 */
package com.sollaza.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;

public class AdVivoSDK {

    /**
     * Built on the first getInstance call; every caller then shares these fields.
     */
    private static AdVivoSDK instance;

    private String FloatBannerId = "";
    private String SpotId = "";
    private String SplashId = "";
    private String appID;
    private VivoBannerAd mVivoBanner;
    private VivoInterstialAd mVivoInterstialAd;
    /**
     * isLoadInters is true from onAdReady until the ad closes or fails; isFetchInters is true only
     * while a load request is outstanding.
     */
    private boolean isLoadInters = false;
    private boolean isFetchInters = false;
    private FrameLayout mBannerView;
    private ViewManager mWindowManager;
    public boolean isBannerShowOk = false;
    /**
     * Neither retry counter is ever reset, so each ad kind gets at most two delayed retries after
     * failures over this object's life.
     */
    private int bannerRetryCount = 0;
    private int intersRetryCount = 0;
    private boolean isInitInters = false;
    private boolean isInitSplash = false;
    /**
     * Set by hideBanner so that a banner becoming ready later does not reveal an overlay the host
     * has hidden.
     */
    private boolean isWait = false;
    /**
     * 1 means the interstitial now showing was requested as a video, so onAdClosed reports
     * success; it is also passed to the splash activity as "type".
     */
    private int videoType = 0;
    /**
     * Chooses between showing the splash at once (true) and after a one-second delay (false).
     */
    private boolean open_flag = true;


    /**
     * 单例模式
     * @return 广告对象
     */
    public static AdVivoSDK getInstance() {
        if(instance == null){
            instance = new AdVivoSDK();
        }
        return  instance;
    }

    /**
     * 解析配置文件
     * @param params
     */
    private void parseSDKParams(SDKParams params){
        // Overwrites the empty defaults, so parseSDKParams must run before anything reads these
        // IDs.
        appID  = params.getString("VIVO_AD_APPID");
        FloatBannerId = params.getString("VIVO_AD_BANNER");
        SpotId = params.getString("VIVO_AD_INTERS");
        SplashId = params.getString("VIVO_AD_SPLASH");
        open_flag = params.getBoolean("OPEN_FLAG");
    }

    //初始化广告接口
    public void initSDK(SDKParams params){
        Log.d("ASCSDK","initSDK ================= vivo");

        //获取广告开关信息
        ASCAd.getInstance().reqAdControlJugde();

        parseSDKParams(params);

        // Uses the appID parsed just above; this call must follow parseSDKParams.
        VivoAdManager.getInstance().init(ASCSDK.getInstance().getContext(),appID);
        VADLog.fullLog(true);

        // When the host activity is destroyed, the banner and its overlay are released through
        // onDestroyAD.
        ASCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                onDestroyAD();
            }
        });

        // new Handler() binds to the calling thread's Looper, so initSDK must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //初始化Banner广告
                initBanner();
                //初始化Inters广告
                initInters();
                //初始化Splash广告
                initSplash();
            }
        },300);

        Log.d("ASCSDK","init ad with param === "+appID+" ==== "+FloatBannerId+" ==== "+SpotId);
    }

    //初始化Banner广告
    public void initBanner(){
        Log.d("ASCSDK","initBanner ================= 1");

        // The overlay wraps its content and sits at the bottom centre of the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // FLAG_NOT_FOCUSABLE keeps key input going to the activity underneath the banner.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Only addView and removeView are used later, so the field is typed as ViewManager.
        mWindowManager =(WindowManager) ASCSDK.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);


        mBannerView = new FrameLayout(ASCSDK.getInstance().getContext());
        // The overlay is added empty; loadBanner puts the ad view into it.
        mWindowManager.addView(mBannerView, params);

        // The first banner request starts three seconds after the overlay exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        },3000);
    }

    //加载Banner广告
    public void loadBanner(){
        Log.d("ASCSDK","loadBanner =================");
        // The banner that closed or failed is let go before its replacement is made.
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mBannerView.removeAllViews();
        }
        // Each load replaces mVivoBanner; the listener below drives showing, retries and
        // reloading.
        mVivoBanner = new VivoBannerAd(ASCSDK.getInstance().getContext(), FloatBannerId, new IAdListener() {
            @Override
            public void onAdReady() {
                if(ASCSDK.getInstance().getAdInfoMsg("ad_banner")){
                    showBannerView();
                }
                Log.d("ASCSDK","initBanner ================= onAdReady");
                ASCSDK.getInstance().setUserAdInfo(1,1);
            }

            @Override
            public void onAdShow() {
                // Once true this flag is never cleared, which makes showBannerView return early
                // for every later ready banner.
                isBannerShowOk = true;
                Log.d("ASCSDK","initBanner ================= onAdShow");
                ASCSDK.getInstance().setUserAdInfo(1,2);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ASCSDK","initBanner ================= onAdFailed"+vivoAdError);
                // Worked case: the first failure moves the count from 0 to 1 and retries after 2
                // s, the second from 1 to 2, and a third failure schedules nothing.
                if (bannerRetryCount < 2) {
                    bannerRetryCount++;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("ASCSDK","initBanner ================= onAdClick");
                ASCSDK.getInstance().setUserAdInfo(1,3);
            }

            @Override
            public void onAdClosed() {
                Log.d("ASCSDK","initBanner ================= onAdDismissed");
                // A closed banner is rebuilt at once without touching bannerRetryCount.
                loadBanner();
            }
        });

        // Shows the library's close button, whose press lands in onAdClosed, and passes a refresh
        // value of 30 to the library.
        mVivoBanner.setShowClose(true);
        mVivoBanner.setRefresh(30);
        // getAdView can return null; the overlay then stays empty until a later load adds a view.
        View adView = mVivoBanner.getAdView();
        if (null != adView) {
            mBannerView.addView(adView);
            Log.d("ASCSDK","Banner ================= addView");
        }

        // Every fresh banner starts hidden; it becomes visible only through showBannerView on
        // ready or through showBanner.
        mBannerView.setVisibility(View.GONE);
    }

    //显示Banner界面信息
    public void showBannerView(){
        // After the first banner has shown, a banner rebuilt after a close stays hidden until the
        // host calls showBanner.
        if(isBannerShowOk || isWait == true){
            Log.d("ASCSDK","showBannerView ================= false");
            return;
        }
        mBannerView.setVisibility(View.VISIBLE);
        Log.d("ASCSDK","showBannerView ================= true");
    }

    //显示Banner界面信息
    public void showBanner(){
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_banner")){
            Log.d("ASCSDK","showBanner ================= false");
            return;
        }
        Log.d("ASCSDK","showBanner ================= true");
        // Clearing isWait lets later ready banners show again; unlike showBannerView, this does
        // not check isBannerShowOk.
        isWait = false;
        if(mBannerView != null)
            mBannerView.setVisibility(View.VISIBLE);
    }

    //隐藏Banner界面信息
    public void hideBanner(){
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_banner")){
            Log.d("ASCSDK","hideBanner ================= false");
            return;
        }
        Log.d("ASCSDK","hideBanner ================= true");
        isWait = true;
        if(mBannerView != null)
            mBannerView.setVisibility(View.GONE);
    }

    //是否已有可用的Banner
    public boolean getBannerFlag(){
        // Reports whether any banner has ever shown, not whether one is visible now.
        return isBannerShowOk;
    }

    //初始化Interstitial广告
    public void initInters(){
        // showInters does nothing until this flag is set.
        isInitInters = true;
        Log.d("ASCSDK","initInters =================");
        fetchInters();

    }

    //拉取Inters广告
    public void fetchInters(){
        // isLoadInters is true only after onAdReady; isFetchInters keeps a second request from
        // starting while one is still loading.
        if(isLoadInters == false && isFetchInters == false) {
            isFetchInters = true;
            Log.d("ASCSDK","fetchInters ================= ");
            // Every fetch builds a new interstitial object and drops the reference to the previous
            // one.
            mVivoInterstialAd = new VivoInterstialAd(ASCSDK.getInstance().getContext(), SpotId, new IAdListener() {
                @Override
                public void onAdReady() {
                    isFetchInters = false;
                    isLoadInters = true;
                    Log.d("ASCSDK","initInters ================= onAdReady");
                    ASCSDK.getInstance().setUserAdInfo(2,1);
                }

                @Override
                public void onAdShow() {
                    Log.d("ASCSDK","initInters ================= onAdShow");
                    ASCSDK.getInstance().setUserAdInfo(2,2);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    isFetchInters = false;
                    isLoadInters = false;
                    Log.d("ASCSDK","initInters ================= onAdFailed"+vivoAdError);
                    if (intersRetryCount < 2) {
                        intersRetryCount++;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchInters();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.d("ASCSDK","initInters ================= onAdClick");
                    ASCSDK.getInstance().setUserAdInfo(2,3);
                }

                @Override
                public void onAdClosed() {
                    // The ready flag is cleared before the next fetch, since fetchInters skips its
                    // work while isLoadInters is true.
                    isLoadInters = false;
                    Log.d("ASCSDK","initInters ================= onAdClosed");
                    fetchInters();
                    // Video success is reported only when showVideo set videoType to 1;
                    // showVideoFlag then resets it to 0.
                    if(videoType == 1){
                        showVideoFlag(true);
                    }
                }
            });
            mVivoInterstialAd.load();
        }
    }

    //显示Inters广告
    public void showInters(){
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_inters") || isInitInters == false){
            return;
        }
        // Resets videoType so that closing this interstitial does not report a video result.
        videoType = 0;

        Log.d("ASCSDK","showInters ================= ");

        // isLoadInters stays true while the ad shows and is cleared only in onAdClosed or
        // onAdFailed.
        if (isLoadInters && null != mVivoInterstialAd) {
            mVivoInterstialAd.showAd();
        } else {
            // With no ready ad nothing is shown now. Only a fetch starts, unless one is loading.
            isLoadInters = false;
            fetchInters();
        }
    }

    //是否已有可用的Inters
    public boolean getIntersFlag(){
        Log.d("ASCSDK","getIntersFlag ================= "+isLoadInters);

        // The fetch is posted to the main thread, so the value returned is the state from before
        // that fetch runs.
        if (!isLoadInters) {
            ASCSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    fetchInters();
                }
            });
        }

        return isLoadInters;
    }

    //初始化SplashAD广告
    public void initSplash(){
        isInitSplash = true;
        Log.d("ASCSDK","initSplash =================");
        fetchSplash();
    }

    //拉取SplashAD广告
    public void fetchSplash(){
        Log.d("ASCSDK","fetchSplash ================= ");
        // Both branches call showSplash, which still checks the ad_splash switch and isInitSplash.
        if(open_flag){
            showSplash();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplash();
                }
            }, 1000);
        }
    }

    //显示SplashAD广告
    public void showSplash(){
       // isInitSplash is set only by initSplash, so a direct call made earlier shows nothing.
       if(!ASCSDK.getInstance().getAdInfoMsg("ad_splash") || isInitSplash == false){
            return;
        }
        Log.d("ASCSDK","showSplash ================= 1111111");

        // Starts VivoSplashActivity with the splash ID and the current videoType in its extras.
        Intent splash = new Intent(ASCSDK.getInstance().getContext(), VivoSplashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SplashId", SplashId);
        bundle.putInt("type", videoType);
        splash.putExtras(bundle);
        ASCSDK.getInstance().getContext().startActivity(splash);
        Log.d("ASCSDK","showSplash ================= 2222222");
    }

    //是否已有可用的SplashAD
    public boolean getSplashFlag(){
        // Returns true whatever the splash state.
        return true;
    }

    //初始化Video广告
    public void initVideo(){
        // fetchVideo only logs, because video is served by the interstitial.
        fetchVideo();
    }

    //拉取Video广告
    public void fetchVideo(){
        Log.d("ASCSDK","fetchVideo ================= ");
    }

    //显示Video广告
    public void showVideo(){
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_video")){
            return;
        }
        Log.d("ASCSDK","showVideo ================= ");
        // Video is served by the interstitial. If none is ready nothing is shown and a failed
        // result is reported at once.
        videoType = 1;

        if (isLoadInters && null != mVivoInterstialAd) {
            mVivoInterstialAd.showAd();
        } else {
            // showVideoFlag(false) reports "0" under result code 36 right away.
            showVideoFlag(false);
        }
    }

    //是否已有可用的Video
    public boolean getVideoFlag(){
        Log.d("ASCSDK","getVideoFlag ================= ");
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_video")){
            return false;
        }
        // Video is available exactly when an interstitial is ready and the ad_video switch is on.
        return isLoadInters;
    }

    //回传Video广告结果
    public void showVideoFlag(boolean resultCode){
        Log.d("ASCSDK","showVideoFlag ================= ");
        if(!ASCSDK.getInstance().getAdInfoMsg("ad_video")){
            return;
        }
        // videoType goes back to 0 so that a later plain interstitial close does not report a
        // video result.
        videoType = 0;
        String retStr = "0";
        if(resultCode){
            retStr = "1";
        }

        // Worked case: showVideoFlag(true) sends onResult(36, "1"), and false sends onResult(36,
        // "0").
        ASCSDK.getInstance().onResult(36, retStr);
    }

    //关闭广告，系统回收
    public void onDestroyAD(){
        // Only the banner is destroyed here, and its overlay leaves the window.
        if(mVivoBanner != null){
            mVivoBanner.destroy();
        }
        if(mBannerView != null){
            // initBanner sets mWindowManager together with mBannerView, so it is non-null whenever
            // this branch runs.
            mWindowManager.removeView(mBannerView);
        }
    }
}
