/*
 * Returns the channel id from the platform configuration, unchanged.
 */
package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

public class ChannelId_0020 extends H0000 {

    @Override
    protected String tick(String param) {
        return KYPlatform.config().channelId();
    }
}
