/*
 * Starts the system album or camera from a lazily created singleton, then hands the chosen image
 * to KyCropActivity.startCropImage. init stores the crop settings: sizes, path, fileType, fileSize
 * and isRotate. Both startUCrop overloads pass them along, so init must run before either one.
 * Album and camera results come back to the activity's onActivityResult with codes 20001 and
 * 20002. The camera photo goes to a content URI kept in imageUri.
 */
package com.fenrelia.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenrelia.thds.ObtainPictureUtils;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /**
     * Created on the first getInstance call under a class lock, then shared by every caller.
     */
    private static ImageUtil instance = null;
    private static final int TAKE_PHOTO = 20002;
    private Uri imageUri;
    private static final int CHOOSE_PHOTO = 20001;


    //ALBUM 相册  ,CAMERA 相机
    private static final int REQUEST_CODE_CAMERA = 3; //相机
    private static final int REQUEST_CODE_ALBUM = 4;  //相册
    private static final int CROP_CODE_PERMISSION = -500;


    private int[] sizes;
    private String path;
    private String fileType;
    private int fileSize;
    private String isRotate;
    private boolean flag = false;

    private ImageUtil() {
    }

    public static ImageUtil getInstance() {
        if (instance == null) {
            synchronized (ImageUtil.class) {
                if (instance == null) {
                    instance = new ImageUtil();
                }
            }
        }
        return instance;
    }

    private void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    private void openCamera(Activity activity) {
        // Deleting and recreating the file gives the camera an empty target, so an earlier photo
        // with this name is not picked up again.
        File outputImage = new File(activity.getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The FileProvider authority is the package name plus ".KUYOUFILEPROVIDER". On a null
            // result or an exception, the fixed authority string is tried instead.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".KUYOUFILEPROVIDER", outputImage);
            if (imageUri == null) {
                imageUri = FileProvider.getUriForFile(activity, "quicksdk_packName.KUYOUFILEPROVIDER", outputImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageUri = FileProvider.getUriForFile(activity, "quicksdk_packName.KUYOUFILEPROVIDER", outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public void choiceCamera(Activity activity) {
        openCamera(activity);
    }

    public void choicePhoto(Activity activity) {
        openAlbum(activity);
    }


    /**
     * Values are stored as given and forwarded unchanged by startUCrop. Until this runs, null and
     * zero are forwarded.
     */
    public void init(Activity activity, int[] sizes, String path, String fileType, int fileSize, String isRotate) {
        this.sizes = sizes;
        this.path = path;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.isRotate = isRotate;
    }

    public void startUCrop(Activity activity, Uri uri, String callBackName) {
        // The destination is a millisecond-timestamped JPEG in the app's internal cache. Each call
        // gets a new file unless two calls land in the same millisecond.
        String dstPath = activity.getCacheDir().getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg";
        KyCropActivity.startCropImage(activity, ObtainPictureUtils.CROP, uri, Uri.fromFile(new File(dstPath)), path, fileSize, fileType, sizes, callBackName, isRotate);

    }

    /**
     * 拍照的裁剪
     */

    public void startUCrop(Activity activity, Uri imageUri, String fileName, String callBackName) {
        // This overload is for the camera path. It differs from the other one only by a .png
        // destination name.
        String dstPath = activity.getCacheDir().getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".png";
        KyCropActivity.startCropImage(activity, ObtainPictureUtils.CROP, imageUri, Uri.fromFile(new File(dstPath)), path, fileSize, fileType, sizes, callBackName, isRotate);
    }
}
