/*
 * Reports the height and bytes per row of a Bitmap; setImage must be called before either getter,
 * since both read the stored bitmap.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;

import com.melrolia.common.image.ImageMetadata;

public class BitmapMetadata implements ImageMetadata<Bitmap> {

    private Bitmap mBitmap;

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public int getRowBytes() {
        return mBitmap.getRowBytes();
    }

    @Override
    public void setImage(Bitmap image) {
        mBitmap = image;
    }
}
