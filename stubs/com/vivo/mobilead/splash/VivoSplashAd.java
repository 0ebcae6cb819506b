// Stand-in for vivo's ad SDK, which no registry serves: only what this project calls. The
// splash is the banner's placeholder, always with its "Close" button, which ends it.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;

public class VivoSplashAd extends VivoBannerAd {

    public VivoSplashAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
        setShowClose(true);
    }
}
