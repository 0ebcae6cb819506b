/*
 * Singleton that copies the config's four ad entries into ASCSDK's ad switches.
 */
package com.sollaza.sdk.plugin;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;

public class ASCAd {

    private static ASCAd instance;

    public static ASCAd getInstance() {
        if(instance == null){
            instance = new ASCAd();
        }
        return  instance;
    }

    //获取广告开关信息: no ad control server is reachable, so the switches come from the config file.
    public void reqAdControlJugde(){
        // ASCSDK.init must have loaded the config first; params is null before that.
        SDKParams params = ASCSDK.getInstance().getSDKParams();
        for (String key : new String[]{"ad_banner", "ad_inters", "ad_splash", "ad_video"}) {
            // A key absent from the config becomes a false switch.
            ASCSDK.getInstance().setAdInfoMsg(key, params.getBoolean(key));
        }
    }
}
