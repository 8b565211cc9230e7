/*
 * Shared harness for the tests. start builds MainGameActivity through its full Robolectric
 * lifecycle, await hands over messages Unity was sent, and exitStatus traps System.exit. Messages
 * are captured by replacing System.out in the static initializer, which runs on the first use of
 * Host. Any printed line that starts with PREFIX is parsed as JSON and queued in SENT. Because of
 * this, messages printed before Host is first touched are never seen.
 */
package com.ky.game;

import static org.junit.Assert.fail;

import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: starts MainGameActivity as Android does, and reads what the Unity stand-in was
 * sent (it prints each UnitySendMessage) and any System.exit.
 */
public final class Host {
    /**
     * Filled from whatever thread prints and drained by await, so every access locks on the list.
     */
    private static final List<JSONObject> SENT = new ArrayList<>();
    private static final String PREFIX = "UnitySendMessage KYPlatform AndroidToUnity ";
    private static Integer exitStatus;

    static {
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                // Other lines pass through untouched. A prefixed line that is not valid JSON fails
                // the test from inside the printing code. Every line is still echoed by
                // super.println.
                if (line != null && line.startsWith(PREFIX)) {
                    try {
                        JSONObject sent = new JSONObject(line.substring(PREFIX.length()));
                        synchronized (SENT) {
                            SENT.add(sent);
                        }
                    } catch (JSONException e) {
                        throw new AssertionError(line, e);
                    }
                }
                super.println(line);
            }
        });
    }

    private Host() {
    }

    public static MainGameActivity start() {
        synchronized (SENT) {
            // Clearing before the build keeps earlier tests' messages from satisfying await, while
            // messages sent during setup, such as the channel's init, stay for the test.
            SENT.clear();
        }
        return Robolectric.buildActivity(MainGameActivity.class).setup().get();
    }

    /** The next message Unity got for this type, waiting up to five seconds for it. */
    public static String await(int type) {
        // 100 rounds with a 50 ms sleep give about five seconds. Each round first runs posted
        // main-looper work. It then takes the oldest message of the type and removes it, so
        // repeated awaits of one type return messages in order. Returning right after the remove
        // ends the iteration at once. An interrupt stops waiting early and fails.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            synchronized (SENT) {
                for (JSONObject o : SENT) {
                    if (o.optInt("type") == type) {
                        SENT.remove(o);
                        return o.optString("msg");
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("Unity got nothing for type " + type);
        return null;
    }

    /** Runs the action with System.exit trapped; gives the status it asked for, or null. */
    public static Integer exitStatus(Runnable action) {
        exitStatus = null;
        SecurityManager before = System.getSecurityManager();
        // checkPermission does nothing, so every other check, including restoring the old manager,
        // goes through. Only checkExit records the status and throws to stop the exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            System.setSecurityManager(before);
        }
        return exitStatus;
    }
}
