package com.fenrelia;

import com.fenrelia.inter.IKYLifeCycle;

/**
 * The channel's SDK: the platform's lifecycle hooks, and the channel's own version-check address.
 */
public interface IFenreliaSDK extends IKYLifeCycle {
    String getGameCheckVerUrl();
}
