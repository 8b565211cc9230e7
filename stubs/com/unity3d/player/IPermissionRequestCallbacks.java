// A stand-in for the Unity engine's permission callbacks: the engine tells Unity each permission's
// result through these.
package com.unity3d.player;

public interface IPermissionRequestCallbacks {
    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onPermissionDeniedAndDontAskAgain(String permission);
}
