/*
 * Tests the picture calls 800 to 805 and the ImageCropper and ImageUtil helpers. Each picture is
 * made as a PNG whose left half is red and right half blue, so a decoded piece's size and one
 * pixel show which part of the source it came from. The camera and album are simulated. The test
 * takes the intent the activity started for result, writes or names a picture itself, then passes
 * a result back through receiveResult, and the activity answers Unity with JSON read through
 * await. Flows that crop also pass through KyCropActivity, built from the intent the game started
 * and confirmed with its button.
 */
package com.fenrelia.handlers;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenrelia.crop.ImageCropper;
import com.fenrelia.crop.ImageUtil;
import com.fenrelia.crop.KyCropActivity;
import com.ky.game.Host;
import com.ky.game.MainGameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    private MainGameActivity a;

    @Before
    public void setUp() {
        a = Host.start();
    }

    private String file(String name) {
        return new File(a.getFilesDir(), name).getPath();
    }

    /** w x h, left half red, right half blue. */
    private static Bitmap bitmap(int w, int h) {
        int[] c = new int[w * h];
        // i % w is the pixel's column, and columns below w / 2 are red. For w = 8, columns 0 to 3
        // are red and 4 to 7 blue; for an odd w the middle column is blue.
        for (int i = 0; i < c.length; i++) {
            c[i] = i % w < w / 2 ? Color.RED : Color.BLUE;
        }
        return Bitmap.createBitmap(c, w, h, Bitmap.Config.ARGB_8888);
    }

    private static void write(Bitmap b, OutputStream o) throws Exception {
        // PNG is lossless, so the quality value has no effect. The stream is closed here,
        // including the content-resolver stream passed in by camera.
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    private String picture(String name, int w, int h) throws Exception {
        String p = file(name);
        write(bitmap(w, h), new FileOutputStream(p));
        return p;
    }

    private Uri uri(String path) {
        // A content Uri under the app's FileProvider authority, built the same way as the one
        // expected in ImageUtil's capture intent.
        return FileProvider.getUriForFile(a, "com.ky.game.KUYOUFILEPROVIDER", new File(path));
    }

    /** The album's answer: the picked picture. */
    private static Intent album(String path) {
        // A file Uri, as the album returns for a picked picture.
        return new Intent().setData(Uri.fromFile(new File(path)));
    }

    /** The camera's work: a w x h picture written through the Uri the game handed it. */
    private void camera(Intent capture, int w, int h) throws Exception {
        // Writes through the EXTRA_OUTPUT Uri, as a camera app would, so the picture exists before
        // the result is delivered.
        write(bitmap(w, h), a.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    private Intent started() {
        // Takes the next for-result start off the shadow's queue, so each call sees the following
        // start.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent i, int code, Intent data) {
        // Robolectric matches the intent to the request code the activity used and calls its
        // onActivityResult.
        shadowOf(a).receiveResult(i, code, data);
    }

    /** Opens the crop screen the game started and confirms it; gives the screen's intent. */
    private Intent confirmCrop() {
        Intent c = started();
        KyCropActivity crop = Robolectric.buildActivity(KyCropActivity.class, c).setup().get();
        // button1 confirms the crop. The crop screen's result code and intent are then passed back
        // to the game as if that screen had finished.
        crop.findViewById(android.R.id.button1).performClick();
        answer(c, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return c;
    }

    private static JSONObject await(int type) throws Exception {
        return new JSONObject(Host.await(type));
    }

    /**
     * whColour holds a triple for each piece in order: width, height and the colour at (0,0). So 6
     * values mean 2 pieces. filePaths is a JSON array sent inside a string.
     */
    private static void assertPieces(JSONObject r, int... whColour) throws Exception {
        assertEquals(1, r.getInt("result"));
        JSONArray paths = new JSONArray(r.getString("filePaths"));
        assertEquals(whColour.length / 3, paths.length());
        for (int i = 0; i < paths.length(); i++) {
            Bitmap b = BitmapFactory.decodeFile(paths.getString(i));
            assertEquals(whColour[i * 3], b.getWidth());
            assertEquals(whColour[i * 3 + 1], b.getHeight());
            assertEquals(whColour[i * 3 + 2], b.getPixel(0, 0));
        }
    }

    @Test
    public void obtainPicture800() throws Exception {
        String cam = file("cam.png");
        // org.json accepts the single-quoted payloads. For the camera, filePaths is the requested
        // path itself, and the captured picture's 6-pixel width is kept.
        assertEquals("1", a.unityToAndroid(800, "{'type':'camera','path':'" + cam + "'}"));
        Intent i = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        camera(i, 6, 3);
        answer(i, RESULT_OK, null);
        JSONObject r = await(800);
        assertEquals("1 camera " + cam, r.getInt("result") + " " + r.getString("type") + " " + r.getString("filePaths"));
        assertEquals(6, BitmapFactory.decodeFile(r.getString("filePaths")).getWidth());

        String src = picture("src.png", 8, 4);
        String dst = file("pick.png");
        assertEquals("1", a.unityToAndroid(800, "{'type':'photo','path':'" + dst + "'}"));
        i = started();
        assertEquals(Intent.ACTION_PICK, i.getAction());
        answer(i, RESULT_OK, album(src));
        r = await(800);
        assertEquals("1 photo " + dst, r.getInt("result") + " " + r.getString("type") + " " + r.getString("filePaths"));
        // For an album pick, the chosen file is copied byte for byte to the requested path.
        assertArrayEquals(Files.readAllBytes(new File(src).toPath()), Files.readAllBytes(new File(dst).toPath()));

        a.unityToAndroid(800, "{'type':'photo','path':'" + file("no.png") + "'}");
        answer(started(), RESULT_CANCELED, null);
        // A cancelled pick reports result -1.
        assertEquals(-1, await(800).getInt("result"));
    }

    @Test
    public void cropByPixels801() throws Exception {
        String src = picture("p.png", 8, 4);
        // On the 8x4 picture, the first rectangle (2x2 at the origin) lies in the red half. The
        // second starts at column 4 in the blue half and runs 4x3 to the right and bottom edges.
        // Pieces are named after the source with an index suffix, so piece 1 of p.png is p_1.png.
        assertEquals("1", a.unityToAndroid(801, "{'path':'" + src + "','pixels':[{'left':0,'top':0,'width':2,'height':2},{'left':4,'top':1,'width':4,'height':3}]}"));
        JSONObject r = await(801);
        assertPieces(r, 2, 2, Color.RED, 4, 3, Color.BLUE);
        assertEquals(file("p_1.png"), new JSONArray(r.getString("filePaths")).getString(1));
        // An empty pixel list is turned down at once with "0" and reported as -1.
        assertEquals("0", a.unityToAndroid(801, "{'path':'" + src + "','pixels':[]}"));
        assertEquals(-1, await(801).getInt("result"));
    }

    @Test
    public void cropByScale802() throws Exception {
        String src = picture("s.png", 8, 4);
        // On 8x4, scaleX 0.5 cuts at x = 4 and scaleY 0.25 cuts at y = 1. That gives four pieces,
        // row by row: 4x1 red, 4x1 blue, 4x3 red, 4x3 blue.
        assertEquals("1", a.unityToAndroid(802, "{'path':'" + src + "','scaleX':[0.5],'scaleY':[0.25]}"));
        assertPieces(await(802), 4, 1, Color.RED, 4, 1, Color.BLUE, 4, 3, Color.RED, 4, 3, Color.BLUE);
        assertEquals("0", a.unityToAndroid(802, "{'path':'" + src + "'}"));
        // With no scale lists the reply's result is 0, not the -1 used by 801.
        assertEquals(0, await(802).getInt("result"));
    }

    @Test
    public void icon803() throws Exception {
        String src = picture("big.png", 80, 40);
        String dst = file("icon/head.jpg");
        // The photo branch of 803 picks from the album, then crops. size sets the output as
        // width*height. fileSize '2' caps the file at 2 * 1024 = 2048 bytes, as checked below. The
        // icon folder is never created by the test, so the call makes the parent directory itself.
        assertEquals("1", a.unityToAndroid(803, "{'type':'photo','path':'" + dst + "','size':'300*200','fileSize':'2','shape':'square'}"));
        answer(started(), RESULT_OK, album(src));
        Intent c = confirmCrop();
        JSONObject r = await(803);
        assertEquals("1 " + dst, r.getInt("result") + " " + r.getString("filePaths"));
        Bitmap b = BitmapFactory.decodeFile(dst);
        assertEquals("300*200", b.getWidth() + "*" + b.getHeight());
        // After the 80x40 source is cropped and scaled to 300x200, x = 30 must still be strongly
        // red and x = 270 strongly blue. The 200 threshold leaves room for blending and JPEG loss.
        assertTrue(Color.red(b.getPixel(30, 100)) > 200 && Color.blue(b.getPixel(270, 100)) > 200);
        assertTrue(new File(dst).length() <= 2048);

        // A crop screen rebuilt from the same intent shows that button2 cancels with
        // RESULT_CANCELED.
        KyCropActivity crop = Robolectric.buildActivity(KyCropActivity.class, c).setup().get();
        crop.findViewById(android.R.id.button2).performClick();
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());

        String shot = file("icon/shot.png");
        // The camera branch of 803 captures first and then crops, giving 30x20 with no fileSize
        // cap.
        assertEquals("1", a.unityToAndroid(803, "{'type':'camera','path':'" + shot + "','size':'30*20','shape':'square'}"));
        Intent capture = started();
        camera(capture, 80, 40);
        answer(capture, RESULT_OK, null);
        confirmCrop();
        r = await(803);
        assertEquals("1 " + shot, r.getInt("result") + " " + r.getString("filePaths"));
        b = BitmapFactory.decodeFile(shot);
        assertEquals("30*20", b.getWidth() + "*" + b.getHeight());

        // An empty path is turned down at once and reported as -1.
        assertEquals("0", a.unityToAndroid(803, "{'path':''}"));
        assertEquals(-1, await(803).getInt("result"));
    }

    @Test
    public void screenCapture805() throws Exception {
        // Random opaque noise from seed 805 compresses poorly, so the 12 KB cap really has to be
        // met, and the seed keeps the run repeatable. The alpha byte is forced to 0xFF.
        int[] noise = new int[320 * 240];
        Random random = new Random(805);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        String p = file("shot.jpg");
        // The file is written as PNG despite its .jpg name. The first byte 0xFF checked below
        // shows the call rewrote it as JPEG, because JPEG files start with 0xFF.
        write(Bitmap.createBitmap(noise, 320, 240, Bitmap.Config.ARGB_8888), new FileOutputStream(p));
        // Here fileSize is a JSON number, and it is compared below against 12 * 1024 bytes.
        assertEquals("1", a.unityToAndroid(805, "{'path':'" + p + "','size':'160*120','fileSize':12}"));
        JSONObject r = await(805);
        assertEquals("1 " + p, r.getInt("result") + " " + r.getString("filePaths"));
        Bitmap b = BitmapFactory.decodeFile(p);
        assertEquals("160*120", b.getWidth() + "*" + b.getHeight());
        assertEquals((byte) 0xFF, Files.readAllBytes(new File(p).toPath())[0]);
        assertTrue(new File(p).length() <= 12 * 1024);

        a.unityToAndroid(805, "{'path':'" + file("none.jpg") + "','count':2}");
        // A missing source with count 2 reports -2.
        assertEquals(-2, await(805).getInt("result"));
    }

    @Test
    public void imageCropper() throws Exception {
        final List<String> got = new ArrayList<>();
        // The callback is a static field and records each code and message joined together. An
        // album pick starts the system CROP intent, and an OK crop reports code 0 with
        // ImageCropper.imagePath. A picked file that does not exist reports code -2 with an empty
        // message.
        ImageCropper.openGalleryCallback = new ImageCropper.OpenGallery_Callback() {
            @Override
            public void onResult(int code, String msg) {
                got.add(code + msg);
            }
        };
        ImageCropper.requestAlbum(a);
        answer(started(), RESULT_OK, album(picture("g.png", 8, 4)));
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        answer(crop, RESULT_OK, new Intent());
        ImageCropper.requestAlbum(a);
        answer(started(), RESULT_OK, album(file("missing.png")));
        assertEquals(Arrays.asList("0" + ImageCropper.imagePath, "-2"), got);
    }

    @Test
    public void imageUtilChoice() {
        ImageUtil.getInstance().choiceCamera(a);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(20002, r.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        assertEquals(uri(new File(a.getExternalCacheDir(), "output_image.jpg").getPath()), r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        ImageUtil.getInstance().choicePhoto(a);
        r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(20001, r.requestCode);
        assertEquals(Intent.ACTION_PICK + " image/*", r.intent.getAction() + " " + r.intent.getType());
    }
}
