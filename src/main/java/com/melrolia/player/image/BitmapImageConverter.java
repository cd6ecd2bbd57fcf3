package com.melrolia.player.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrolia.common.image.ImageConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Re-encodes image files as JPEG with Bitmap.compress, optionally deleting the source afterwards.
 */
public class BitmapImageConverter implements ImageConverter {

    @Override
    public void convertToJpg(File sourceFile, File dstFile, float scale, boolean removeSourceFileIfExists) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(dstFile);

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The scale is a 0..1 fraction turned into a 0..100 JPEG quality, with truncation: 0.856
        // gives 85.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (scale * 100), outputStream);

        // The equality check keeps an in-place conversion from deleting its own output.
        if (removeSourceFileIfExists && !sourceFile.equals(dstFile)) {
            sourceFile.delete();
        }
    }

    @Override
    public void convertToScaledJpg(File srcFile, File dstFile, int scaledWidth, int scaledHeight, float jpegCompressionQuality, boolean removeSourceFileIfExists) throws IOException {

        FileInputStream inputStream = new FileInputStream(srcFile);
        FileOutputStream outputStream = new FileOutputStream(dstFile);

        Bitmap srcBitmap = BitmapFactory.decodeStream(inputStream);
        // A source that cannot be decoded is reported as an IOException.
        if (srcBitmap == null) {
            throw new IOException("Unable to decode bitmap from " + srcFile.getPath());
        } else {
            // Width and height are used exactly as given, so the caller decides the aspect ratio.
            // The true flag enables filtering while scaling.
            Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, scaledWidth, scaledHeight, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (jpegCompressionQuality * 100), outputStream);

            if (removeSourceFileIfExists && !srcFile.equals(dstFile)) {
                srcFile.delete();
            }
        }
    }

}
