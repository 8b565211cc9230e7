package com.fenrelia.crop.model;

import android.graphics.Bitmap;

/**
 * One piece cut from a picture, and its place in the list of areas it was cut by.
 */
public class ImagePiece {
    public int index;
    public Bitmap bitmap;
}
