/*
 * Turns downloaded bytes into a Bitmap; undecodable data yields null rather than an exception, as
 * BitmapFactory does.
 */
package com.melrolia.player.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrolia.common.net.fetch.Buildable;

import java.io.ByteArrayInputStream;

public class BitmapBuilder implements Buildable<Bitmap> {
    @Override
    public Bitmap build(byte[] bytes) {
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }
}
