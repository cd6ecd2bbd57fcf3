/*
 * Re-encodes an image file as JPEG, either at its own size or scaled to given dimensions, and can
 * delete the source afterwards. Both paths decode the whole source into memory first. When the
 * source cannot be decoded they throw IOException before the destination is opened, so a failed
 * decode leaves the destination untouched.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrolia.common.image.ImageConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapImageConverter implements ImageConverter {

    @Override
    public void convertToJpg(File sourceFile, File dstFile, float jpegCompressionQuality, boolean removeSourceFileIfExists) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        // The source is read and closed before the output is opened, since opening truncates it
        // when both are one file.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        if (bitmap == null) {
            throw new IOException("Unable to decode bitmap from " + sourceFile.getPath());
        }
        FileOutputStream outputStream = new FileOutputStream(dstFile);

        // The quality is a 0..1 fraction turned into a 0..100 JPEG quality, with truncation: 0.856
        // gives 85.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (jpegCompressionQuality * 100), outputStream);
        outputStream.close();

        // The source is deleted only on request and only when the destination is a different path,
        // so an in-place conversion keeps its result.
        if (removeSourceFileIfExists && !sourceFile.equals(dstFile)) {
            sourceFile.delete();
        }
    }

    @Override
    public void convertToScaledJpg(File srcFile, File dstFile, int scaledWidth, int scaledHeight, float jpegCompressionQuality, boolean removeSourceFileIfExists) throws IOException {

        FileInputStream inputStream = new FileInputStream(srcFile);
        Bitmap srcBitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        if (srcBitmap == null) {
            throw new IOException("Unable to decode bitmap from " + srcFile.getPath());
        } else {
            // Width and height are used as given, so the aspect ratio is kept only if the caller
            // passes matching values; filtering smooths the scaled pixels.
            Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, scaledWidth, scaledHeight, true);
            FileOutputStream outputStream = new FileOutputStream(dstFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (jpegCompressionQuality * 100), outputStream);
            outputStream.close();

            if (removeSourceFileIfExists && !srcFile.equals(dstFile)) {
                srcFile.delete();
            }
        }
    }

}
