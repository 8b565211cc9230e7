// A stand-in for the channel framework's plug-in settings (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.open;

/**
 * The settings the framework hands a plug-in's initSDK; the 7203 plug-in reads none, so it carries
 * none.
 */
public class N7277Params {
}
