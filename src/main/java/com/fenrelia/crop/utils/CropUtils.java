package com.fenrelia.crop.utils;

import android.graphics.Bitmap;

import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Cuts a picture into pieces and writes pictures to files.
 */
public class CropUtils {
    /**
     * An encoding already chosen for a bitmap (ObtainPictureUtils.compressImage), which
     * saveMyBitmap writes as it is.
     */
    public static final Map<Bitmap, byte[]> ENCODINGS = Collections.synchronizedMap(new WeakHashMap<Bitmap, byte[]>());

    public static ArrayList<ImagePiece> split(Bitmap bitmap, ArrayList<Rectangle> rectangles) {
        ArrayList<ImagePiece> pieces = new ArrayList<>();
        for (int i = 0; i < rectangles.size(); i++) {
            Rectangle r = rectangles.get(i);
            ImagePiece piece = new ImagePiece();
            piece.index = i;
            piece.bitmap = Bitmap.createBitmap(bitmap, r.left, r.top, r.width, r.height);
            pieces.add(piece);
        }
        return pieces;
    }

    /**
     * Each piece goes beside the source, named by its index: /a/b.png gives /a/b_0.png, /a/b_1.png.
     */
    public static String[] save(String path, ArrayList<ImagePiece> pieces) throws IOException {
        int dot = path.lastIndexOf(".");
        String name = path.substring(0, dot);
        String ext = path.substring(dot);
        String[] paths = new String[pieces.size()];
        for (int i = 0; i < pieces.size(); i++) {
            ImagePiece piece = pieces.get(i);
            paths[i] = name + "_" + piece.index + ext;
            saveMyBitmap(paths[i], piece.bitmap, "");
        }
        return paths;
    }

    /**
     * Writes the bitmap's encoding from ENCODINGS when it has one, else the bitmap as png when the
     * path ends in .png and as jpeg otherwise. x is not used.
     */
    public static void saveMyBitmap(String path, Bitmap bitmap, String x) throws IOException {
        byte[] encoded = ENCODINGS.remove(bitmap);
        FileOutputStream out = new FileOutputStream(path);
        try {
            if (encoded != null) {
                out.write(encoded);
            } else {
                bitmap.compress(format(path.substring(path.lastIndexOf(".") + 1)), 100, out);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The format a file type (png, jpg) names: png, else jpeg.
     */
    public static Bitmap.CompressFormat format(String type) {
        return "png".equalsIgnoreCase(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }
}
