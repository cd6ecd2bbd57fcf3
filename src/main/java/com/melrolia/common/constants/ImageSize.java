/*
 * Maps a required pixel width to a square image size and the name string sent for it.
 */
package com.melrolia.common.constants;

/**
 * Summary of Image Sizing for API and Drawables
 */
public enum ImageSize {

    X_SMALL(80 , 80, "medium_mobile"),
    SMALL(100, 100, "medium"),
    LARGE(300, 300, "large"),
    MED(320, 320, "320wx320h"),
    X_LARGE(600, 600, "extra_large"),
    X_X_LARGE(640, 640, "640wx640h");

    private int width;
    private int height;
    private String name;

    ImageSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private int getHeight() {
        return this.height;
    }

    /**
     * Returns the first constant in declaration order whose width is at least widthNeeded; widths
     * ascend, so this is the smallest fit, e.g. 310 skips LARGE (300) and gives MED (320), and
     * anything above 640 falls back to X_X_LARGE.
     */
    public static ImageSize getImageSizeFromDimensions(int widthNeeded) {
        for (ImageSize sizing : ImageSize.values()) {
            if (sizing.getWidth() >= widthNeeded) {
                return sizing;
            }
        }
        return ImageSize.X_X_LARGE;
    }

    public String getName() {
        return this.name;
    }

    public int getWidth() {
        return this.width;
    }
}
