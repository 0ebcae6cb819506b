// Stand-in for vivo's ad SDK, which no registry serves: only what this project calls, and the
// helpers its ad stand-ins share. No ad is fetched: a request fails without an app id or a
// position id, else it is ready, and the ad is a plain placeholder.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;

public class VivoAdManager {

    private static VivoAdManager instance;

    private String appId;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        VADLog.d("init " + appId);
    }

    // The answer to a request for this position: an error, or null when the ad is ready.
    public VivoAdError check(String posId) {
        if (appId == null || appId.isEmpty()) {
            return new VivoAdError(401, "no app id");
        }
        if (posId == null || posId.isEmpty()) {
            return new VivoAdError(402, "no position id");
        }
        VADLog.d("ready " + posId);
        return null;
    }

    // Fills the placeholder: a solid bar with the word "AD" and a "Close" button, which it returns.
    public Button fillAdView(LinearLayout adView, View.OnClickListener onClick, View.OnClickListener onClose) {
        Context context = adView.getContext();
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setOnClickListener(onClick);
        adView.addView(ad, new LinearLayout.LayoutParams(600, 150));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        adView.addView(close);
        return close;
    }
}
