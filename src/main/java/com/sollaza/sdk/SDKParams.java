/*
 * Holds config loaded once from a properties stream, which the caller closes; getString gives null
 * for a missing key.
 */
package com.sollaza.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKParams {

    private final Properties props = new Properties();

    /**
     * 读取配置文件
     * @param in 配置文件内容
     */
    public SDKParams(InputStream in) throws IOException {
        props.load(in);
    }

    public String getString(String key){
        return props.getProperty(key);
    }

    //缺少的键为false
    public boolean getBoolean(String key){
        // Only "true", in any letter case, gives true; "1" or "yes" give false.
        return Boolean.parseBoolean(props.getProperty(key));
    }
}
