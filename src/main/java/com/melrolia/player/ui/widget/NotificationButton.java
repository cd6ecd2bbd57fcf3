/*
 * An image button that shows one of two icons depending on a notification count and draws the
 * count as centred text over the icon. onNotifications stores the count, picks the icon and
 * rebuilds the text layout once the view has a width. onSizeChanged rebuilds the layout when the
 * size becomes known, and onDraw paints it only while the count is positive. The text paint is
 * created lazily from notificationTextSize, so a size set after its creation is not applied.
 */
package com.melrolia.player.ui.widget;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;
import com.melrolia.player.logging.Log;

public class NotificationButton extends AppCompatImageButton {

    /**
     * Counts at or above this show as "9+", so 12 shows "9+" and 8 shows "8".
     */
    private static final int NOTIFICATION_MAX_SHOWN = 9;
    /**
     * Spans the full view width with centred text; it is rebuilt for each new count and each size
     * change.
     */
    private StaticLayout mTextLayout;

    private int notifications = 0;
    private Drawable iconHasNotifications;
    private Drawable iconNoNotifications;
    private TextPaint paint;
    private float notificationTextSize;

    /**
     * This constructor reads no styled attributes, so icons come only from setIcons.
     */
    public NotificationButton(Context context) {
        super(context);
        init();
    }

    public NotificationButton(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public NotificationButton(Context context, AttributeSet set, int style) {
        super(context, set, style);
        init(context, set);
    }

    private void init() {
        // Raw pixels, not dp, on every side.
        setPadding(20, 20, 20, 20);
    }

    private void init(Context context, AttributeSet set) {
        init();
        TypedArray attrs = context.getTheme().obtainStyledAttributes(set, R.styleable.NotificationButton, 0, 0);
        setFocusable(true);
        try {
            // The text size falls back to 1 px when unset.
            iconHasNotifications = attrs.getDrawable(R.styleable.NotificationButton_iconHasNotifications);
            iconNoNotifications = attrs.getDrawable(R.styleable.NotificationButton_iconNoNotifications);
            notificationTextSize = attrs.getDimension(R.styleable.NotificationButton_notificationTextSize, 1);
        } finally {
            attrs.recycle();
        }
        // Starts with no count, so the no-notifications icon is shown.
        onNotifications(0);
        // ActionBar layout params filling the parent in both directions.
        setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

    private String getNotificationText() {
        if(notifications >= NOTIFICATION_MAX_SHOWN){
            return NOTIFICATION_MAX_SHOWN + "+";
        }
        else{
            return String.valueOf(notifications);
        }
    }
    public void clearNotifications() {
        this.notifications = 0;
        setImageDrawable(iconNoNotifications);
        invalidate();

    }

    /**
     * Built once; later changes to notificationTextSize do not reach an existing paint.
     */
    private TextPaint getPaint() {
        if (this.paint == null) {
            this.paint = new TextPaint();
            this.paint.setColor(Color.WHITE);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setTextSize(notificationTextSize);
        }
        return this.paint;
    }

    /**
     * Multiplies by the font-scaled density, e.g. 12 sp at a scaledDensity of 2.0 gives 24 px.
     */
    public static float spToPx(Context context, Float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sp * metrics.scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("melrolia", "on draw " + this.notifications);

        if (this.notifications <= 0) {
            return;
        }
        // Converts 11 dp to pixels, 33 px at density 3. The shared paint's size, typeface and
        // anti-aliasing are reset on every draw.
        float scaledSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Fonts.OpenSans(getContext(), Fonts.FontType.BOLD));
        paint.setTextSize(scaledSize);

        canvas.save();
        // Moves right by 17% of the height, and vertically centres the layout before lifting it by
        // 17% of the height. With height 100 and layout height 20, this gives translate(17, 23).
        canvas.translate(canvas.getHeight()*0.17f, (canvas.getHeight()*0.5f - mTextLayout.getHeight() * 0.5f) - canvas.getHeight()*0.17f);
        mTextLayout.draw(canvas);
        canvas.restore();
    }

    public void onNotifications(int notifications) {
        // Zero or negative counts go through clearNotifications, which resets the stored count to
        // 0.
        this.notifications = notifications;
        Log.d("melrolia", "on notifications " + this.notifications);

        if (this.notifications > 0) {
            setImageDrawable(iconHasNotifications);
            // Once laid out, the badge text is rebuilt here for the new count.
            if (getWidth() > 0) {
                mTextLayout = new StaticLayout(getNotificationText(), getPaint(), getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            }
            invalidate();
        } else {
            clearNotifications();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // create the layout
        String text = getNotificationText();
        if (text != null && w > 0) {
            mTextLayout =
                    new StaticLayout(text, getPaint(), w, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        }
    }

    public void setIcons(Drawable iconHasNotifications, Drawable iconNoNotifications) {
        this.iconHasNotifications = iconHasNotifications;
        this.iconNoNotifications = iconNoNotifications;
        // Always switches to the no-notifications icon, whatever the current count; the next
        // onNotifications call picks the matching icon.
        this.setImageDrawable(this.iconNoNotifications);
    }

    public void setNotificationTextSize(float textSizeSp) {
        // Converted from sp to pixels here, but it only takes effect if the paint has not been
        // created yet.
        this.notificationTextSize = spToPx(getContext(), textSizeSp);
    }

}
