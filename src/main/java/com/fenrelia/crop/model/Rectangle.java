package com.fenrelia.crop.model;

/**
 * A pixel area of a picture: its left and top corner, width and height.
 */
public class Rectangle {
    public int left;
    public int top;
    public int width;
    public int height;

    public static Rectangle buildRectangle(int left, int top, int width, int height) {
        Rectangle r = new Rectangle();
        r.left = left;
        r.top = top;
        r.width = width;
        r.height = height;
        return r;
    }

    /**
     * The edges are rounded to pixels, so neighbouring areas share an edge and none leaves the
     * picture: 0..2.5 and 2.5..5 of a 5 pixel width give 0..3 and 3..5.
     */
    public static Rectangle buildRectangle(double left, double top, double width, double height) {
        int l = (int) Math.round(left);
        int t = (int) Math.round(top);
        return buildRectangle(l, t, (int) Math.round(left + width) - l, (int) Math.round(top + height) - t);
    }
}
