/*
 * Returns the URL used to check the game version. This is the SDK's non-empty value when sdk() is
 * present, otherwise the URL from KYPlatform's configuration.
 */
package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * desc 获取游戏检查版本地址, 优先使用 SDK 提供的地址
 */
public class GameChkVerUrl_0210 extends H0000 {
    @Override
    protected String tick(String gameId) {
        if (null != sdk()) {
            String gameChkVerUrl = sdk().getGameCheckVerUrl();
            if (notNullOrEmpty(gameChkVerUrl))
                return gameChkVerUrl;
        }

        return KYPlatform.config().gameChkVerUrl();
    }

}
