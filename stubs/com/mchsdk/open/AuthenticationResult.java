// A stand-in for the sign-in and billing service's real-name check result (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

/**
 * The outcome of a real-name check; the stand-in runs no such check, so it carries nothing.
 */
public class AuthenticationResult {
}
