/*
 * Launcher activity that registers a result listener which only logs, then passes itself to
 * ASCSDK.init; on destroy it tells ASCSDK before the platform's own teardown.
 */
package org.talranex.cocos2d.Shoot2048;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.log.Log;

//启动Activity: stands in for the game, which is not in the project.
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before init so that later results are not lost, since
        // ASCSDK.onResult drops a result while no listener is set.
        ASCSDK.getInstance().setResultListener(new ASCSDK.ResultListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("ASCSDK","game onResult ================= "+code+" "+msg);
            }
        });
        ASCSDK.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        ASCSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
