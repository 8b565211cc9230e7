package com.fenrelia.inter;

/**
 * Sends a message to a method of a Unity game object.
 */
public interface ICallbackToUnity {
    void callback(String gameObject, String methodName, String message);
}
