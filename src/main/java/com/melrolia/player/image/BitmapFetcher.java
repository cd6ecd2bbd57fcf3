/*
 * Injectable image fetcher whose downloaded bytes become Bitmaps through a BitmapBuilder, using
 * the given HTTP client and executor.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;

import com.melrolia.common.net.fetch.ImageFetcher;
import com.melrolia.common.util.Executor;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class BitmapFetcher extends ImageFetcher<Bitmap> {

    @Inject
    public BitmapFetcher(OkHttpClient httpClient, Executor executor) {
        super(httpClient, executor, new BitmapBuilder());
    }

}
