/*
 * Produces a Gaussian-blurred copy of a bitmap with the RenderScript blur intrinsic, leaving the
 * input bitmap unchanged.
 */
package com.melrolia.player.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageBlurer {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurredBitmap(Context context, Bitmap bitmap, float radius) {
        // A RenderScript context is created per call and destroyed on each return path, including
        // the null-input and failure cases.
        RenderScript rs = RenderScript.create(context);

        if (bitmap != null) {
            // The result is always ARGB_8888 at the input's size, whatever the input's config.
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);

            try {
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, tmpIn.getElement());
                theIntrinsic.setRadius(radius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outBitmap);
                rs.destroy();

                return outBitmap;
            } catch (RSIllegalArgumentException e){
                rs.destroy();
                return null;
            }
        } else {
            rs.destroy();
            return null;
        }
    }

}
