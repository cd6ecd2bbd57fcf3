/*
 * Wraps one resolved share-target activity as a Sharer. Its label and icon come from the
 * activity's ActivityInfo, and share sends plain text with a subject to that exact activity.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.melrolia.player.helper.Icon;

public class DefaultSharer implements Sharer {

    /**
     * Target activity: its package and class name address the intent, and its label names the
     * sharer.
     */
    private ActivityInfo info;
    private int icon;

    public DefaultSharer(ActivityInfo info, int icon) {
        this.info = info;
        this.icon = icon;
    }

    @Override
    public Drawable getIcon(Context context) {
        return Icon.getFullResIcon(context, info.applicationInfo, this.icon);
    }

    @Override
    public String getName(Context context) {
        return info.loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getPackageName() {
        return info.packageName;
    }

    /**
     * The intent names the component explicitly, so no chooser appears and only this activity
     * receives it; startActivity throws if that activity can no longer be found.
     */
    @Override
    public void share(FragmentActivity ctx, String text, String subject) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setClassName(info.packageName, info.name);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(android.content.Intent.EXTRA_TEXT, text);
        ctx.startActivity(share);
    }
}
