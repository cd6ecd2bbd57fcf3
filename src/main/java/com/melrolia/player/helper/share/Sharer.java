/*
 * Contract for a share target: its display name and icon, its package, and sending text with a
 * subject.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

public interface Sharer {

    Drawable getIcon(Context context);

    String getName(Context context);

    String getPackageName();

    void share(FragmentActivity context, String text, String subject);

}
