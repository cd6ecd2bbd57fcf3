/*
 * Dagger module that wires the image caching stack. A FileFetcher downloads with OkHttp on a
 * cached thread pool into the app cache directory. An ImageCache works over files/Images, and a
 * PurgingImageCache works over cache/Images. A DefaultImageCacheManager combines the two and is
 * handed to the React-side ImageCacheModule.Factory. Only the three directories and the manager
 * carry ApplicationScope; the fetcher, caches, converter and executor are built anew on each
 * request.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;

import com.melrolia.common.image.DefaultImageCacheManager;
import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.common.image.ImageConverter;
import com.melrolia.common.image.PurgingImageCache;
import com.melrolia.common.net.fetch.FileFetcher;
import com.melrolia.common.util.Executor;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.image.BitmapImageConverter;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@Module
public class ImageCacheModule {
    private Context context;

    public ImageCacheModule(Context context) {
        this.context = context;
    }

    @ApplicationScope
    @Provides
    @Named("StoredImageCacheDirectory")
    File provideStoredImageCacheDirectory() {
        // Under getFilesDir, the directory lives in app storage rather than the cache dir. The
        // mkdirs result is not checked, so the File is returned whether the directory already
        // existed, was created or could not be made.
        File directory = new File(context.getFilesDir(), "Images");
        directory.mkdirs();
        return directory;
    }

    @Provides
    com.melrolia.player.image.react.ImageCacheModule.Factory provideReactImageCacheModuleFactory(ImageCacheManager imageCacheManager) {
        return new com.melrolia.player.image.react.ImageCacheModule.Factory(imageCacheManager);
    }

    @Provides
    ImageCache provideImageCache(FileFetcher fileFetcher, ImageConverter imageConverter, @Named("StoredImageCacheDirectory") File directory) {
        return new ImageCache(fileFetcher, imageConverter, directory);
    }

    @Provides
    ImageConverter provideImageConverter() {
        return new BitmapImageConverter();
    }

    @Provides
    PurgingImageCache providePurgingImageCache(FileFetcher fileFetcher, ImageConverter imageConverter, @Named("PurgingImageCacheDirectory") File directory) {
        // Uses the same fetcher and converter types as provideImageCache, but its directory is the
        // PurgingImageCacheDirectory under the cache dir instead of the files dir.
        return new PurgingImageCache(fileFetcher, imageConverter, directory, 20);
    }

    @ApplicationScope
    @Provides
    ImageCacheManager provideImageCacheManager(ImageCache imageCache, PurgingImageCache purgingImageCache) {
        return new DefaultImageCacheManager(imageCache, purgingImageCache);
    }

    @Provides
    FileFetcher provideFileFetcher(OkHttpClient okHttpClient, @Named("ImageBackgroundExecutor") Executor backgroundExecutor, @Named("TemporaryDirectory") File directory) {
        return new FileFetcher(okHttpClient, backgroundExecutor, directory);
    }

    @Provides
    @Named("ImageBackgroundExecutor")
    Executor provideImageBackgroundExecutor() {
        // This provider is unscoped, so each injection of this executor creates its own cached
        // thread pool. That pool starts threads on demand and reuses idle ones.
        return new Executor() {
            ExecutorService threadPoolExecutor = Executors.newCachedThreadPool();

            @Override
            public void execute(Runnable runnable) {
                threadPoolExecutor.execute(runnable);
            }
        };
    }

    @ApplicationScope
    @Named("TemporaryDirectory")
    @Provides
    File provideTemporaryDirectory() {
        return context.getCacheDir();
    }

    @ApplicationScope
    @Named("PurgingImageCacheDirectory")
    @Provides
    File providePurgingImageCacheDirectory() {
        // Same "Images" folder name as the stored cache, but under getCacheDir, so the two
        // locations never coincide.
        File directory = new File(context.getCacheDir(), "Images");
        directory.mkdirs();
        return directory;
    }
}
