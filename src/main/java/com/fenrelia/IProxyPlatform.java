package com.fenrelia;

/**
 * Hands the platform the channel's SDK, with the channel's name, update time and version.
 */
public interface IProxyPlatform {
    IFenreliaSDK providerProxy();

    String providerProxyName();

    String providerProxyUpdateTime();

    String providerProxyVersion();
}
