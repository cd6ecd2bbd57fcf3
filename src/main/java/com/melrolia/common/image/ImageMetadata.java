/*
 * Holds an image of a generic type and reports its row bytes and height.
 */
package com.melrolia.common.image;

public interface ImageMetadata<ImageType> {
    public int getRowBytes();
    public void setImage(ImageType img);
    public int getHeight();
}
