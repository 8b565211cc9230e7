/*
 * Tests the activity's file calls under Robolectric. Each test sends a type code and a payload
 * through unityToAndroid and checks the value returned at once. Where the work finishes later, it
 * also reads the message Unity received, using Host.await. setUp starts a fresh activity through
 * Host.start, which also clears earlier Unity messages. Every file the tests create lives in that
 * activity's internal files directory. The calls tested with 508 and 806 return at once and report
 * the real outcome only in the awaited message.
 */
package com.fenrelia.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrelia.KYPlatform;
import com.fenrelia.activity.FenreliaRequestPermissionActivity;
import com.ky.game.Host;
import com.ky.game.MainGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private MainGameActivity activity;
    /**
     * The activity's internal files directory, root of every file these tests write.
     */
    private File dir;

    @Before
    public void setUp() {
        activity = Host.start();
        dir = activity.getFilesDir();
    }

    /**
     * Writes the text as UTF-8 into dir and returns the file, so its path can go straight into a
     * payload.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void loadFile() throws Exception {
        // Type 503 returns the file's contents at once, and the multibyte text and embedded
        // newline show the content comes back as UTF-8, unchanged. An empty path gives an empty
        // string, not an error.
        assertEquals("文字\nline", activity.unityToAndroid(503, write("a.txt", "文字\nline").getPath()));
        assertEquals("", activity.unityToAndroid(503, ""));
    }

    @Test
    public void unzip() throws Exception {
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The archive holds a directory entry with no files and a file entry whose parent
            // "sub/" has no entry of its own. The unzip must therefore create empty directories
            // and also the parents of a file path.
            out.putNextEntry(new ZipEntry("empty/"));
            out.putNextEntry(new ZipEntry("sub/b.txt"));
            out.write("zipped".getBytes(StandardCharsets.UTF_8));
        }
        File target = new File(dir, "out");
        // Here "1" only means type 508 accepted the request; the extraction's result arrives
        // afterwards as the awaited message.
        assertEquals("1", activity.unityToAndroid(508, "{\"zip\":\"" + zip + "\",\"path\":\"" + target + "\"}"));
        assertEquals("1", Host.await(508));
        assertEquals("zipped", new String(Files.readAllBytes(new File(target, "sub/b.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "empty").isDirectory());

        // A missing archive is still accepted at once, so the failure shows only as "0" in the
        // later message.
        assertEquals("1", activity.unityToAndroid(508, "{\"zip\":\"" + dir + "/none.zip\",\"path\":\"" + target + "\"}"));
        assertEquals("0", Host.await(508));
    }

    @Test
    public void externalPath() {
        // With a null argument, type 512 answers with the absolute path of the app's external
        // files directory.
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), activity.unityToAndroid(512, null));
    }

    @Test
    public void savePicture() throws Exception {
        File picture = write("p.png", "png bytes");
        assertEquals("1", activity.unityToAndroid(806, "{\"path\":\"" + picture + "\"}"));
        // The type 806 reply is JSON with "result" and "newPath". The copy lands in a MainGame
        // folder under the public Pictures directory and keeps the source file name. A
        // media-scanner broadcast is the first broadcast sent.
        JSONObject answer = new JSONObject(Host.await(806));
        assertEquals("1", answer.getString("result"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MainGame/p.png");
        assertEquals(saved.getPath(), answer.getString("newPath"));
        assertEquals("png bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(activity).getBroadcastIntents().get(0).getAction());

        // Unlike 508, type 806 returns "0" at once for a missing source, and a message with result
        // "-1" still follows.
        assertEquals("0", activity.unityToAndroid(806, "{\"path\":\"" + dir + "/none.png\"}"));
        assertEquals("-1", new JSONObject(Host.await(806)).getString("result"));
    }

    @Test
    public void startRecord() {
        String path = new File(dir, "v.amr").getPath();
        // Type 400 starts recording to the given path through the recorder held by
        // KYPlatform.voice(), which is read by reflection. The shadow then confirms the output
        // path, the microphone source and the recording state.
        assertEquals("1", activity.unityToAndroid(400, path));
        assertEquals("#开始录音", ShadowLog.getLogsForTag("StartRecord_0400").get(0).msg);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(KYPlatform.voice(), "recorder"));
        assertEquals(path, recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // An empty path still returns "1"; the problem shows only as a second log entry under the
        // same tag.
        assertEquals("1", activity.unityToAndroid(400, ""));
        assertEquals("#录音错误:path is empty", ShadowLog.getLogsForTag("StartRecord_0400").get(1).msg);
    }

    /**
     * Sends type 123, checks that it started the web view activity, builds that activity from the
     * same intent and returns the URL last loaded by the first child of its content view.
     */
    private String webPage(String value) {
        assertEquals("1", activity.unityToAndroid(123, value));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FenreliaRequestPermissionActivity.KKWAN_WebviewActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(FenreliaRequestPermissionActivity.KKWAN_WebviewActivity.class, intent)
                .setup().get().findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void webPage() {
        assertEquals("https://example.com/a", webPage("{\"url\":\"https://example.com/a\",\"state\":\"0\"}"));
        assertEquals("http://www.example.com", webPage("www.example.com"));
    }
}
