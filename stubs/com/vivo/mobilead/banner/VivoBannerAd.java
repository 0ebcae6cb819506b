// Stand-in for vivo's ad SDK, which no registry serves: only what this project calls. The
// banner is requested when it is made, and its placeholder view shows once the request is ready.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {

    private IAdListener listener;
    private final LinearLayout adView;
    private final Button close;
    private boolean shown = false;
    private int refresh;

    public VivoBannerAd(Activity activity, final String posId, IAdListener adListener) {
        listener = adListener;
        adView = new LinearLayout(activity) {
            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (listener != null && !shown && isShown()) {
                    shown = true;
                    listener.onAdShow();
                }
            }
        };
        adView.setVisibility(View.GONE);
        close = VivoAdManager.getInstance().fillAdView(adView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IAdListener closed = listener;
                destroy();
                if (closed != null) {
                    closed.onAdClosed();
                }
            }
        });
        close.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                VivoAdError error = VivoAdManager.getInstance().check(posId);
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                listener.onAdReady();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setShowClose(boolean showClose) {
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    // Kept only: the stand-in does not refresh.
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
