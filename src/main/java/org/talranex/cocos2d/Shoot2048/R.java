package org.talranex.cocos2d.Shoot2048;

public final class R {
    public static final class mipmap {
        public static final int icon = 0x7f010000;
    }

    public static final class string {
        public static final int app_name = 0x7f020000;
    }
}
