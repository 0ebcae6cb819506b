/*
 * Keeps the game's ad SDK state in one lazily created instance: init stores the activity, loads
 * ascsdk_config.properties from its assets into SDKParams and passes them to AdVivoSDK.initSDK.
 * Callers then read the config through getSDKParams and the per-ad switches through getAdInfoMsg.
 * They send results back with onResult, which forwards them to the game's ResultListener when one
 * is set.
 */
package com.sollaza.sdk;

import android.app.Activity;

import com.sollaza.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ASCSDK {

    private static ASCSDK instance;

    private Activity context;
    private SDKParams params;
    private ActivityCallbackAdapter activityCallback;
    private ResultListener resultListener;
    private final Map<String, Boolean> adInfo = new HashMap<String, Boolean>();

    //游戏接收结果的监听
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    public static ASCSDK getInstance() {
        if(instance == null){
            instance = new ASCSDK();
        }
        return  instance;
    }

    //初始化SDK: 读取配置文件并初始化广告
    public void init(Activity activity){
        context = activity;
        // try-with-resources closes the stream. If the file is missing or unreadable, init logs
        // and returns before AdVivoSDK.initSDK, so params stays null while context is already set.
        try (InputStream in = activity.getAssets().open("ascsdk_config.properties")) {
            params = new SDKParams(in);
        } catch (IOException e) {
            Log.d("ASCSDK","init ================= no config "+e);
            return;
        }
        AdVivoSDK.getInstance().initSDK(params);
    }

    public Activity getContext(){
        return context;
    }

    public SDKParams getSDKParams(){
        return params;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback){
        activityCallback = callback;
    }

    //Activity onDestroy
    public void onDestroy(){
        if(activityCallback != null){
            activityCallback.onDestroy();
        }
    }

    public void setAdInfoMsg(String key, boolean open){
        adInfo.put(key, open);
    }

    //广告开关, 未知为false
    public boolean getAdInfoMsg(String key){
        // Comparing against Boolean.TRUE avoids unboxing the null that get returns for a key that
        // was never set.
        return Boolean.TRUE.equals(adInfo.get(key));
    }

    //广告事件: adType 1 Banner 2 Inters; event 1 ready 2 show 3 click
    public void setUserAdInfo(int adType, int event){
        Log.d("ASCSDK","setUserAdInfo ================= "+adType+" "+event);
    }

    public void runOnMainThread(Runnable runnable){
        // context is null until init has run, so calling this earlier throws NullPointerException.
        context.runOnUiThread(runnable);
    }

    public void setResultListener(ResultListener listener){
        resultListener = listener;
    }

    //回传结果给游戏
    public void onResult(int code, String msg){
        Log.d("ASCSDK","onResult ================= "+code+" "+msg);
        if(resultListener != null){
            resultListener.onResult(code, msg);
        }
    }
}
