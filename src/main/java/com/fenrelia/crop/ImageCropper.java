/*
 * Runs a system picker, camera and crop flow for a single image and reports the result through a
 * static callback. requestAlbum or requestCamera first calls clearImageCache, which fills
 * imagePath on first use and deletes any file already at that path. The chosen activity then
 * starts with a request code. The host passes its results to onActivityResult. There,
 * checkImageSize rejects oversized sources and requestCrop starts the crop, which writes its
 * output to imagePath. A later crop result delivers code 0 and that path. All state is static and
 * shared by every caller.
 */
package com.fenrelia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class ImageCropper {
    private static final String TAG = "ImageCropper";

    public final static String IMAGE_UNSPECIFIED = "image/*";
    public final static String VIDEO_MP4 = "video/mp4";

    public static final int PHOTO_LIB_REQUEST_CODE = 0;
    public static final int CAMERA_FRONT_REQUEST_CODE = 1;
    public static final int ALBUM_REQUEST_CODE = 2;
    public static final int VIDEO_ALBUM_REQUEST_CODE = 3;
    public static final int CAMERA_REAR_REQUEST_CODE = 4;
    public static final int CROP_REQUEST_CODE = 99;
    private static final String TEMP_PHOTO_FILE = "/pandora_temp_0001.jpg";

    /**
     * Both default to 300 in the static block and are used twice: as the crop aspect ratio and as
     * the output pixel size.
     */
    public static int outputImageWidth;
    public static int outputImageHeight;
    /**
     * In requestAlbum, 3 picks an mp4 video instead of an image. In requestCamera, 1 selects the
     * front request code. Any other value takes the image album or rear camera branch.
     */
    public static int pickType;
    /**
     * The camera writes to this one file and the crop writes its output to the same file.
     */
    public static String imagePath;
    //裁剪完成后回调
    public static OpenGallery_Callback openGalleryCallback;

    static {
        outputImageHeight = outputImageWidth = 300;
    }

    //请求相册
    public static void requestAlbum(final Activity activity) {
        // This sets imagePath if it is still null and removes any file left from an earlier pick.
        clearImageCache();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            if (pickType == 3) {
                intent.setType(VIDEO_MP4);
                activity.startActivityForResult(intent, VIDEO_ALBUM_REQUEST_CODE);
            } else {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }
        } catch (Exception e) {
            Log.d("requestAlbum failed:", e.toString());
        }
    }

    /**
     * 请求调用系统相机
     */
    public static void requestCamera(final Activity activity) {
        clearImageCache();
        try {
            // The camera saves the full photo straight to imagePath through EXTRA_OUTPUT. This
            // relies on clearImageCache having set the path just above.
            Uri imageUri = Uri.parse("file:///" + imagePath);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The front and rear branches send the same intent. Only the request code differs, and
            // onActivityResult handles both codes alike.
            if (pickType == 1) {
                activity.startActivityForResult(intent, CAMERA_FRONT_REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, CAMERA_REAR_REQUEST_CODE);
            }
        } catch (Exception e) {
            Log.d("requestCamera failed:", e.toString());
        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public static void requestCrop(final Activity activity, Uri uri) {
        try {
            // imagePath must already be set, normally by clearImageCache via requestAlbum or
            // requestCamera. The crop output overwrites that file.
            Uri imageUri = Uri.parse("file:///" + imagePath);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
            intent.putExtra("crop", "true");

            if (outputImageWidth == outputImageHeight) {
                //宽高一致时使用接近 1:1 的比例
                intent.putExtra("aspectX", 999);
                intent.putExtra("aspectY", 1000);
            } else {
                // For a 600x400 request the aspect ratio is 600:400 and the output is 600x400
                // pixels.
                intent.putExtra("aspectX", outputImageWidth);
                intent.putExtra("aspectY", outputImageHeight);
            }

            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("outputX", outputImageWidth);
            intent.putExtra("outputY", outputImageHeight);
            // The result intent carries no bitmap. The cropped JPEG lands only in the file at
            // imagePath, which is why success is reported as a path.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, CROP_REQUEST_CODE);
        } catch (Exception e) {
            Log.d("requestAlbum failed:", e.toString());
        }

    }

    public static void clearImageCache() {
        // Only the first call builds the path. Later calls reuse it and just delete the file, and
        // a failed delete is logged rather than thrown.
        if (imagePath == null) {
            imagePath = Environment.getExternalStorageDirectory().getPath() + ImageCropper.TEMP_PHOTO_FILE;
        }

        try {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        } catch (Exception e) {
            Log.d("Unity", e.toString());
        }
    }

    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent intent) {
        Log.d(ImageCropper.TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        Log.d(ImageCropper.TAG, "UnityActivity: onActivityResult(" + requestCode + ", " + resultCode + ", " + intent);
        // Only the crop, camera and album codes are handled. Other request codes pass through with
        // no action.
        switch (requestCode) {
            case CROP_REQUEST_CODE: {
                if (Activity.RESULT_OK == resultCode) {
                    Log.d(ImageCropper.TAG, "相册裁剪成功");
                    Log.d(ImageCropper.TAG, "裁剪以后 [ " + intent + " ], path:" + imagePath);
                    // If the crop is cancelled, or returns without an intent, no callback is made.
                    if (intent != null) {
                        if (ImageCropper.openGalleryCallback != null) {
                            ImageCropper.openGalleryCallback.onResult(0, imagePath);
                        }
                    }
                }
            }
            break;
            case CAMERA_FRONT_REQUEST_CODE:
            case CAMERA_REAR_REQUEST_CODE: {
                if (Activity.RESULT_OK == resultCode) {
                    Log.d(ImageCropper.TAG, "相机, 开始裁剪:" + imagePath + ", output size:" + outputImageWidth + "," + outputImageHeight);
                    // This rebuilds the default temp file path directly. It matches imagePath only
                    // while imagePath still holds the path set by clearImageCache.
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), "pandora_temp_0001.jpg"));
                    // A source over the size limit, or one that cannot be read, is reported as -2
                    // with an empty message and is not cropped.
                    if (checkImageSize(activity, uri)) {
                        requestCrop(activity, uri);
                    } else {
                        Log.d(ImageCropper.TAG, "相片太大了，无法裁剪");
                        ImageCropper.openGalleryCallback.onResult(-2, "");
                    }
                }
            }
            break;
            case ALBUM_REQUEST_CODE: {
                if (Activity.RESULT_OK == resultCode) {
                    Log.d(ImageCropper.TAG, "相册，开始裁剪");
                    Log.d(ImageCropper.TAG, "相册 [ " + intent + " ]");
                    // If the picker returns no intent, the method exits without calling the
                    // callback.
                    if (intent == null) {
                        Log.i(ImageCropper.TAG, "相册 没有返回数据！！");
                        return;
                    }
                    if (checkImageSize(activity, intent.getData())) {
                        requestCrop(activity, intent.getData());
                    } else {
                        Log.d(ImageCropper.TAG, "相片太大了，无法裁剪");
                        ImageCropper.openGalleryCallback.onResult(-2, "");
                    }
                }
            }
            break;
        }
    }

    /**
     * Reads only the image header from the content resolver and accepts it when width times height
     * is at most 4096*4096 = 16,777,216 pixels. For example, 4000x3000 = 12,000,000 passes and
     * 5000x4000 = 20,000,000 fails.
     */
    private static boolean checkImageSize(Activity activity, Uri uri) {
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);

            BitmapFactory.Options option = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // allocates no pixel memory. That makes this check cheap even for large photos.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, option);
            inputStream.close();
            Log.d(ImageCropper.TAG, uri.toString() + ", checkImageSize:" + option.outWidth + ", " + option.outHeight);
            if (option.outWidth * option.outHeight > (4096 * 4096)) {
                return false;
            }
        } catch (Exception e) {
            Log.d("checkImageSize failed", uri.toString());
            return false;
        }
        return true;
    }

    public interface OpenGallery_Callback {
        /**
         * 相册选择结果
         *
         * @param code <br/>裁剪成功 0 <br/>
         *             相片太大无法裁剪 -2 <br/>
         */
        void onResult(int code, String msg);
    }
}
