/*
 * Stores downloaded images as JPEG files under storeDirectory, in a folder per relative path plus
 * an optional custom subfolder, each file named by its requested width and height. set creates the
 * folder, downloads the URI through the FileFetcher and either moves or re-encodes the result,
 * reporting through ImageFileCallback. get returns the exact size if present; otherwise it derives
 * that size by scaling down a wider JPEG stored in the same folder. Every conversion uses
 * compressionQuality, 0.9 by default.
 */
package com.melrolia.common.image;

import com.google.common.io.Files;
import com.melrolia.common.net.fetch.FileFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Response;

public class ImageCache {
    private File storeDirectory;
    private float compressionQuality = 0.9F;
    private FileFetcher fileFetcher;
    private ImageConverter imageConverter;

    public ImageCache(FileFetcher fileFetcher, ImageConverter imageConverter, File storeDirectory) {
        this.fileFetcher = fileFetcher;
        this.storeDirectory = storeDirectory;
        this.imageConverter = imageConverter;
    }

    /**
     * Returns the first JPEG in listing order whose name starts with a larger width, which need
     * not be the closest size; for width 200, a file named 400x300.jpg qualifies because its name
     * splits at "x" into 400.
     */
    private File getImageFileWithWidthBiggerThanWidth(int width, File directory) {
        if (!directory.exists()) {
            return null;
        }
        File[] files = directory.listFiles();
        for (File file : files) {
            if (file.getName().endsWith(".jpg") && Integer.parseInt(file.getName().split("x")[0]) > width) {
                return file;
            }
        }
        return null;
    }

    /**
     * With a custom value the folder is storeDirectory/localPath/custom; without one, a null or
     * blank path maps to storeDirectory itself.
     */
    private File localDirectoryFrom(String localPath, Params params) {
        if (params != null && params.custom != null) {
            File pathDirectory = new File(storeDirectory, localPath);
            return new File(pathDirectory, params.custom);
        } else {
            if (localPath == null || localPath.trim().equals("")) {
                return storeDirectory;
            }
            return new File(storeDirectory, localPath);
        }
    }

    /**
     * For Params 200x100 the lookup is 200x100.jpg; failing that, a stored 400x200.jpg is scaled
     * into a new 200x100.jpg, keeping the source, and the new file is returned. A conversion
     * failure yields null, like a miss.
     */
    public File get(String localRelativePath, Params params) {
        File directory = localDirectoryFrom(localRelativePath, params);
        File file = new File(directory, params.getFileName());
        if (file.exists()) {
            return file;
        }

        File fileWithWidth = getImageFileWithWidthBiggerThanWidth(params.width, directory);
        if (fileWithWidth != null) {
            try {
                imageConverter.convertToScaledJpg(fileWithWidth, file, params.width, params.height, compressionQuality, false);
                return file;
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A missing file counts as removed and returns true; with null params the target is the folder
     * itself, which File.delete only removes when it is empty.
     */
    public boolean remove(String localRelativePath, Params params) {
        File file;
        if (params != null) {
            file = new File(localDirectoryFrom(localRelativePath, params), params.getFileName());
        } else {
            file = localDirectoryFrom(localRelativePath, params);
        }
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * When the folder cannot be created, the callback gets FileNotFoundException and nothing is
     * downloaded.
     */
    public void set(final String localRelativePath, final String uri, final Params params, final ImageFileCallback imageFileCallback) {
        final File dir = localDirectoryFrom(localRelativePath, params);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                imageFileCallback.onError(new FileNotFoundException());
                return;
            }
        }

        fileFetcher.downloadFile(uri, new FileFetcher.OnFileDownloadedCallback() {
            @Override
            public void onFileDownloaded(File file, Response response) {
                String contentType = response.header("Content-Type");
                File serverFile = new File(dir, params.getFileName());
                try {
                    // Only the exact header "image/jpeg" is moved unchanged. Any other type,
                    // including one with parameters, is re-encoded to JPEG and the download removed.
                    if (!"image/jpeg".equals(contentType)) {
                        imageConverter.convertToJpg(file, new File(dir, params.getFileName()), compressionQuality, true);
                    } else {
                        Files.move(file, serverFile);
                    }
                } catch (IOException e) {
                    imageFileCallback.onError(e);
                    return;
                }
                // Reached only after the move or conversion succeeded; both branches write the
                // same width-by-height file.
                imageFileCallback.imageFile(serverFile);
            }

            @Override
            public void onError(Throwable e) {
                imageFileCallback.onError(e);
            }
        });
    }

    public void setCompressionQuality(float compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    public static class Params {
        private int width;
        private int height;
        private String custom;

        public Params(int width, int height, String custom) {
            this.width = width;
            this.height = height;
            this.custom = custom;
        }

        /**
         * For width 200 and height 100 this gives 200x100.jpg, the name both get and set use.
         */
        public String getFileName() {
            return width + "x" + height + ".jpg";
        }
    }

    /**
     * set reports the stored file through imageFile, and any folder, download or conversion
     * failure through onError.
     */
    public interface ImageFileCallback {
        void imageFile(File file);
        void onError(Throwable e);
    }
}
