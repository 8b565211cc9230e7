package com.ky.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program: MainGameActivity under Robolectric, then sends it the Unity calls given as
 * -Dunity="TYPE=VALUE;TYPE=VALUE" and prints each reply. The Unity stand-in prints what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws InterruptedException {
        MainGameActivity activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        for (String call : System.getProperty("unity", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            int eq = call.indexOf('=');
            int type = Integer.parseInt((eq < 0 ? call : call.substring(0, eq)).trim());
            String value = eq < 0 ? "" : call.substring(eq + 1);
            System.out.println("unityToAndroid(" + type + ", \"" + value + "\") = " + activity.unityToAndroid(type, value));
            for (int i = 0; i < 5; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        }
    }
}
