package com.melrolia.common.image;

import java.io.File;
import java.io.IOException;

/**
 * Writes JPEG output files. The scaled variant targets the given width and height.
 */
public interface ImageConverter {
    void convertToJpg(File inputFile, File outputFile, float compressionQuality, boolean useExifOrientation) throws IOException;
    void convertToScaledJpg(File fileWithWidth, File file, int width, int height, float compressionQuality, boolean useExifOrientation) throws IOException;
}
