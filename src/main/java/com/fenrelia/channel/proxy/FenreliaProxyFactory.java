/*
 * Serves as the proxy platform entry point, returning a new KuyouSDK on every providerProxy call
 * plus fixed name, update-time and version strings.
 */
package com.fenrelia.channel.proxy;

import com.example.channel_7277.KuyouSDK;
import com.fenrelia.IFenreliaSDK;
import com.fenrelia.IProxyPlatform;

public class FenreliaProxyFactory implements IProxyPlatform {

    @Override
    public IFenreliaSDK providerProxy() {
        return new KuyouSDK();
    }

    @Override
    public String providerProxyName() {
        return "7277";
    }

    @Override
    public String providerProxyUpdateTime() {
        return "20251009";
    }

    @Override
    public String providerProxyVersion() {
        return "1";
    }
}
