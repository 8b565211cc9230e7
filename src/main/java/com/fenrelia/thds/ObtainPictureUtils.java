package com.fenrelia.thds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenrelia.crop.KyCropActivity;
import com.fenrelia.crop.utils.CropUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a picture with the camera or picks one from the album, into a given path, and tells every
 * listener how it went (request codes: camera 712010, album 712020, and the same for a crop
 * afterwards 712011, 712021; the crop screen 712030).
 */
public class ObtainPictureUtils extends BaseUtils {
    public static final int CAMERA = 712010;
    public static final int CAMERA_AND_CROP = 712011;
    public static final int PHOTO = 712020;
    public static final int PHOTO_AND_CROP = 712021;
    public static final int CROP = 712030;

    public interface OnObtainPictureListener {
        void onCallback(int resultCode, int requestCode, Uri uri, String filePath, String errorMsg);
    }

    private final List<OnObtainPictureListener> listeners = new ArrayList<>();
    private String mPath;   //图片存储路径
    private Uri mCameraUri; //相机写入的地址

    public ObtainPictureUtils() {
    }

    public void addListener(OnObtainPictureListener listener) {
        listeners.add(listener);
    }

    public void openCamera(String path) {
        startCamera(path, CAMERA);
    }

    public void openCameraAndCrop(String path) {
        startCamera(path, CAMERA_AND_CROP);
    }

    public void openPhoto(String path) {
        startPhoto(path, PHOTO);
    }

    public void openPhotoAndCrop(String path) {
        startPhoto(path, PHOTO_AND_CROP);
    }

    private void startCamera(String path, int requestCode) {
        mPath = path;
        Activity activity = getActivity();
        mCameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".KUYOUFILEPROVIDER", new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private void startPhoto(String path, int requestCode) {
        mPath = path;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * The camera has written the picture to the path; a picked album picture is copied there; the
     * crop screen gives the path it wrote in its result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA:
            case CAMERA_AND_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    notifyListeners(resultCode, requestCode, mCameraUri, mPath, "");
                } else {
                    notifyListeners(resultCode, requestCode, null, mPath, "camera canceled");
                }
                break;
            case PHOTO:
            case PHOTO_AND_CROP:
                if (resultCode != Activity.RESULT_OK) {
                    notifyListeners(resultCode, requestCode, null, mPath, "photo canceled");
                    break;
                }
                try {
                    Uri uri = data.getData();
                    copy(uri, mPath);
                    notifyListeners(resultCode, requestCode, uri, mPath, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyListeners(Activity.RESULT_CANCELED, requestCode, null, mPath, e.getLocalizedMessage());
                }
                break;
            case CROP:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra(KyCropActivity.EXTRA_PATH);
                    notifyListeners(resultCode, requestCode, Uri.fromFile(new File(path)), path, "");
                } else {
                    notifyListeners(resultCode, requestCode, null, mPath, "crop canceled");
                }
                break;
            default:
                break;
        }
    }

    private void notifyListeners(int resultCode, int requestCode, Uri uri, String filePath, String errorMsg) {
        for (OnObtainPictureListener listener : listeners) {
            listener.onCallback(resultCode, requestCode, uri, filePath, errorMsg);
        }
    }

    private void copy(Uri uri, String path) throws Exception {
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(path);
        try {
            StreamUtil.write(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The bitmap scaled to width x height.
     */
    public Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A jpeg (any type but png) is encoded at a quality lowered by 10 from 100 until it takes at
     * most maxKB (or the quality reaches 10), and CropUtils.saveMyBitmap writes the bitmap given
     * back in that encoding; a png stays lossless.
     */
    public Bitmap compressImage(Bitmap bitmap, int maxKB, String type) {
        if (CropUtils.format(type) != Bitmap.CompressFormat.PNG) {
            CropUtils.ENCODINGS.put(bitmap, compress(bitmap, maxKB, Bitmap.CompressFormat.JPEG));
        }
        return bitmap;
    }

    /**
     * The bitmap encoded in the format, a jpeg at the highest quality (100, 90, ... 10) that keeps
     * it within maxKB.
     */
    public static byte[] compress(Bitmap bitmap, int maxKB, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, out);
        while (format == Bitmap.CompressFormat.JPEG && out.size() > maxKB * 1024L && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        return out.toByteArray();
    }
}
