/*
 * Converts an image file to JPEG at a given quality, optionally scaled to a width and height,
 * optionally deleting the source afterwards.
 */
package com.melrolia.common.image;

import java.io.File;
import java.io.IOException;

public interface ImageConverter {
    void convertToJpg(File inputFile, File outputFile, float compressionQuality, boolean removeSourceFile) throws IOException;
    void convertToScaledJpg(File inputFile, File outputFile, int width, int height, float compressionQuality, boolean removeSourceFile) throws IOException;
}
