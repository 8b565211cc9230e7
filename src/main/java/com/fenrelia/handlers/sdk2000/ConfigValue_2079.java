/*
 * Returns the platform config string for the request's "key" (default "0"), or an empty string
 * when that entry is absent.
 */
package com.fenrelia.handlers.sdk2000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

/**
 * 配置数据 查询
 */
public class ConfigValue_2079 extends H0000 {
    @Override
    protected String tick(String msg) {

        JSONObject jSon = str2Json(msg);
        String key = getJValue(jSon, "key","0");

        // A null sdk() skips the lookup and returns null.
        if(null!=sdk()){
            return KYPlatform.config().getString(key,"");//获取配置中的值
        }
        return  null;
    }

}
