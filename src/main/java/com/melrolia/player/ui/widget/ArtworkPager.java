/*
 * A swipeable carousel that shows one artwork full size, with its neighbours scaled down on either
 * side and pulled from an asynchronous Datasource. Five artwork slots and three image views are
 * kept as rings addressed by middleArtworkIndex and middleImageViewIndex, so moving one step
 * rotates indices instead of reloading images. A drag updates a signed fraction through
 * setPercent, which places each view by interpolating between three fixed slot transforms. On
 * release, onTouchEvent either animates to the previous or next artwork or springs back. When a
 * step finishes, gotoNextArtwork or gotoPreviousArtwork rotates the rings and asks the datasource
 * for the artwork one further out. onLayout must run before swiping, since it sets swipeDistance
 * and the side transforms.
 */
package com.melrolia.player.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ArtworkPager extends ViewGroup {

    /**
     * Replies may arrive late. Each callback here first checks that the slot it was asked for
     * still holds the same artwork, and drops the reply otherwise. A null reply leaves that side
     * empty and hides its view.
     */
    public interface Datasource {
        void getArtworkAfter(Artwork artwork, OnReceivedArtworkListener listener);
        void getArtworkBefore(Artwork artwork, OnReceivedArtworkListener listener);
    }

    /**
     * Called once per animatePercent call, from the end of the single view animation that carries
     * the listener.
     */
    private interface OnAnimationEndedListener {
        public void onAnimationEnded();
    }

    public interface OnReceivedArtworkListener {
        public void onReceivedArtwork(Artwork artwork);
    }

    /**
     * A null uri shows placeholderResource. The tag is compared by value only in the left-left
     * check inside requestOtherArtwork; every other check compares Artwork objects by identity.
     */
    public static class Artwork {
        private Uri uri;
        private int tag;

        public Artwork(Uri uri, int tag) {
            this.uri = uri;
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        public Uri getUri() {
            return uri;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    public interface Listener {

        /**
         * Used as the no-op default, so the listener field is never null; setListener maps null to
         * this.
         */
        Listener NONE = new Listener() {
            @Override
            public void beforeAnimatingToNextArtwork(Artwork nextArtwork) {

            }

            @Override
            public void afterAnimatingToNextArtwork(Artwork nextArtwork) {

            }

            @Override
            public void beforeAnimatingToPreviousArtwork(Artwork previousArtwork) {

            }

            @Override
            public void afterAnimatingToPreviousArtwork(Artwork previousArtwork) {

            }
        };

        /**
         * The before callbacks fire when a release commits to a step, before it animates. The
         * after callbacks fire only if the middle artwork after rotation is the one that was
         * targeted.
         */
        public void beforeAnimatingToNextArtwork(Artwork nextArtwork);

        public void afterAnimatingToNextArtwork(Artwork nextArtwork);

        public void beforeAnimatingToPreviousArtwork(Artwork previousArtwork);

        public void afterAnimatingToPreviousArtwork(Artwork previousArtwork);

    }

    /**
     * Holds translation plus one uniform scale, applied to both axes.
     */
    private class SimpleAffineTransform {
        SimpleAffineTransform() {
            x = 0;
            y = 0;
            s = 1;
        }

        SimpleAffineTransform(float x, float y, float s) {
            this.x = x;
            this.y = y;
            this.s = s;
        }

        /**
         * Linear blend per field. Percent outside 0..1 extrapolates: with middle (x 0, s 1) and
         * right (x R, s 0.8), percent 1.2 gives x 1.2R and s 0.76, just beyond the right slot.
         */
        SimpleAffineTransform interpolate(SimpleAffineTransform to, float percent) {
            SimpleAffineTransform transform = new SimpleAffineTransform();
            transform.s = s * (1 - percent) + to.s * percent;
            transform.x = x * (1 - percent) + to.x * percent;
            transform.y = y * (1 - percent) + to.y * percent;

            return transform;
        }

        public float x;
        public float y;
        public float s;
    }

    // Ring buffer of five artworks centred on middleArtworkIndex.
    private Artwork[] artworks = new Artwork[5];

    private Datasource datasource;

    private GestureDetector gestureDetector;

    private Listener listener = Listener.NONE;

    /**
     * Neighbours sit at fixed offsets from this index: left +4, left-left +3, right +1,
     * right-right +2, all mod 5. With the middle at 0, left is slot 4 and left-left is slot 3.
     */
    int middleArtworkIndex = 2;
    /**
     * Rotated by middleImageViewIndex. The left view is +2 mod 3 and the right view is +1 mod 3.
     */
    private SimpleDraweeView[] imageViews = new SimpleDraweeView[3];
    /**
     * The uri last given to each view, so a view is not reloaded with the same image.
     */
    private Uri[] imageViewUris = new Uri[3];
    /**
     * Indexed by screen position, not rotated: 0 left, 1 middle, 2 right.
     */
    private SimpleAffineTransform[] transforms  = new SimpleAffineTransform[3];
    int middleImageViewIndex = 1;

    /**
     * Pixels that count as one full step; percent is the drag divided by this. It stays 0 until
     * onLayout runs.
     */
    private float swipeDistance = 0;
    /**
     * Positive means content moves right, toward the previous artwork; negative means toward the
     * next.
     */
    private float percent = 0;
    /**
     * While either flag is set, onLayout does not snap the views back to rest.
     */
    private boolean animating = false;
    private boolean dragging = false;

    private int placeholderResource = 0;

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so a rightward drag raises percent.
            // With swipeDistance 996, distanceX -49.8 adds 0.05.
            setPercent(percent - distanceX / swipeDistance);
            dragging = true;
            return true;
        }
    };

    /**
     * Filled by runWhenNotAnimating while an animation runs, and drained when it ends.
     */
    private ArrayList<Runnable> postAnimationRunnables = new ArrayList<>();

    public ArtworkPager(Context context) {
        super(context);
        initialize();
    }

    public ArtworkPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ArtworkPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Only sets the target values; callers set the duration, listener and start.
     */
    private ViewPropertyAnimatorCompat animate(View view, SimpleAffineTransform transform) {
        return ViewCompat.animate(view)
                .translationX(transform.x)
                .translationY(transform.y)
                .scaleX(transform.s)
                .scaleY(transform.s);
    }

    private void animatePercent(float animatePercent, long duration, OnAnimationEndedListener onAnimationEndedListener) {
        // Clears end listeners from any earlier animation on all three views, so a superseded
        // animation cannot trigger a step.
        ViewCompat.animate(middleImageView()).setListener(null);
        ViewCompat.animate(leftImageView()).setListener(null);
        ViewCompat.animate(rightImageView()).setListener(null);

        animating = true;
        ViewPropertyAnimatorListener animationEndListener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {}

            @Override
            public void onAnimationEnd(View view) {
                if (onAnimationEndedListener != null) {
                    animating = false;
                    // Posting delays the queued work until after this callback returns, so it runs
                    // once onAnimationEnded below has rotated the slots.
                    for (Runnable runnable : postAnimationRunnables) {
                        ArtworkPager.this.post(runnable);
                    }
                    // Removing the list from itself empties it, so each runnable is posted once.
                    postAnimationRunnables.removeAll(postAnimationRunnables);
                    onAnimationEndedListener.onAnimationEnded();
                }
            }

            @Override
            public void onAnimationCancel(View view) {}
        };
        // Positive target: the middle view heads for the right slot and the left view for the
        // middle. The left view carries the end listener.
        if (animatePercent > 0) {
            animate(
                    middleImageView(),
                    middleTransform().interpolate(rightTransform(), animatePercent))
                    .setDuration(duration)
                    .start();

            animate(
                    leftImageView(),
                    leftTransform().interpolate(middleTransform(), animatePercent))
                    .setDuration(duration)
                    .setListener(animationEndListener)
                    .start();

            // Callers pass only 1, -1 or 0. For 1 with a left-left artwork, the right view is
            // repurposed instantly to show it at left.interpolate(middle, 0), the left slot. After
            // rotation that view becomes the new left. Without a left-left artwork, the right view
            // animates to middle.interpolate(right, 2), off beyond the right slot.
            if ((animatePercent < 0.2 || leftLeftArtwork() == null) && rightArtwork() != null) {
                setRightImageViewArtwork(rightArtwork());
                animate(
                        rightImageView(),
                        middleTransform().interpolate(rightTransform(), animatePercent + 1)
                )
                        .setListener(null)
                        .setDuration(duration)
                        .start();
            } else if (leftLeftArtwork() != null) {
                setRightImageViewArtwork(leftLeftArtwork());
                setTransformOnView(
                        rightImageView(),
                        leftTransform().interpolate(middleTransform(), animatePercent - 1)
                );
            }
        } else {
            // Zero also lands here: for a spring-back, every view animates to its own slot and the
            // right view carries the listener.
            float animateLeftPercent = Math.abs(animatePercent);

            animate(
                    middleImageView(),
                    middleTransform().interpolate(leftTransform(), animateLeftPercent))
                    .setDuration(duration)
                    .start();

            animate(
                    rightImageView(),
                    rightTransform().interpolate(middleTransform(), animateLeftPercent))
                    .setDuration(duration)
                    .setListener(animationEndListener)
                    .start();


            // Mirror of the positive branch. For -1 the left view takes the right-right artwork at
            // the right slot, where the new right view will sit after rotation.
            if ((animateLeftPercent < 0.2 || rightRightArtwork() == null) && leftArtwork() != null) {
                setLeftImageViewArtwork(leftArtwork());
                animate(
                        leftImageView(),
                        middleTransform().interpolate(leftTransform(), animateLeftPercent + 1))
                        .setDuration(duration)
                        .setListener(null)
                        .start();
            } else if (rightRightArtwork() != null) {
                setLeftImageViewArtwork(rightRightArtwork());
                setTransformOnView(
                        leftImageView(),
                        rightTransform().interpolate(middleTransform(), animateLeftPercent - 1)
                );
            }

        }
    }

    /**
     * Runs after the views reached -1. The left-left slot (+3) is cleared first because, once the
     * index advances, it becomes the new right-right slot (+2). The datasource refills it below.
     */
    private void gotoNextArtwork() {
        setLeftLeftArtwork(null);
        setLeftArtwork(leftArtwork());
        middleArtworkIndex = (middleArtworkIndex + 1) % 5;
        // The old left view, already parked at the right slot showing right-right, becomes the new
        // right view. The old right view becomes the middle.
        middleImageViewIndex = (middleImageViewIndex + 1) % 3;

        // Snaps all three views to rest under the new index mapping.
        setPercent(0);

        if (rightArtwork() != null) {

            final WeakReference<Artwork> weakRightArtwork = new WeakReference<>(rightArtwork());

            datasource.getArtworkAfter(rightArtwork(), new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork artwork) {
                    // Writes only if the right slot still holds the same object this request was
                    // made for.
                    if (weakRightArtwork.get() == rightArtwork()) {
                        setRightRightArtwork(artwork);
                    }
                }
            });
        } else {
            // Nothing lies beyond, so the right view is hidden.
            setRightImageViewArtwork(null);
        }
    }

    /**
     * Mirror of gotoNextArtwork. Adding 4 mod 5 and 2 mod 3 steps each ring back by one, and the
     * right-right slot is cleared because it becomes the new left-left.
     */
    private void gotoPreviousArtwork() {
        setRightRightArtwork(null);
        setRightArtwork(rightArtwork());
        middleArtworkIndex = (middleArtworkIndex + 4) % 5;
        middleImageViewIndex = (middleImageViewIndex + 2) % 3;

        setPercent(0);

        if (leftArtwork() != null) {

            final WeakReference<Artwork> weakLeftArtwork = new WeakReference<>(leftArtwork());

            datasource.getArtworkBefore(leftArtwork(), new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork artwork) {
                    if (weakLeftArtwork.get() == leftArtwork()) {
                        setLeftLeftArtwork(artwork);
                    }
                }
            });
        } else {
            setLeftImageViewArtwork(null);
        }
    }

    private void hideViewIfArtworkIsNull(Artwork artwork, View view) {
        if (artwork == null) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * The three views are added once and never re-ordered. Only the index mapping decides which
     * one is in the middle. Transforms start as identity until onLayout.
     */
    private void initialize() {

        imageViews[0] = new SimpleDraweeView(getContext());
        imageViews[1] = new SimpleDraweeView(getContext());
        imageViews[2] = new SimpleDraweeView(getContext());

        transforms[0] = new SimpleAffineTransform();
        transforms[1] = new SimpleAffineTransform();
        transforms[2] = new SimpleAffineTransform();

        addView(imageViews[0]);
        addView(imageViews[1]);
        addView(imageViews[2]);

        gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);

    }

    private Artwork leftArtwork() {
        return artworks[(middleArtworkIndex + 4) % 5];
    }

    private SimpleDraweeView leftImageView() {
        return imageViews[(middleImageViewIndex + 2) % 3];
    }

    private Artwork leftLeftArtwork() {
        return artworks[(middleArtworkIndex + 3) % 5];
    }

    /**
     * Transforms are fixed by screen position, unlike the rotating image views.
     */
    private SimpleAffineTransform leftTransform () {
        return transforms[0];
    }

    private Artwork middleArtwork() {
        return artworks[middleArtworkIndex];
    }

    private SimpleDraweeView middleImageView() {
        return imageViews[middleImageViewIndex];
    }

    private SimpleAffineTransform middleTransform () {
        return transforms[1];
    }

    /**
     * Fills both neighbours, then the ones beyond them, in chained requests. Each first-level
     * reply is applied only if the middle is still the same object. A missing datasource or null
     * artwork sends no request.
     */
    private void requestOtherArtwork(final Artwork artwork) {
        if (datasource == null) {
            return;
        }

        final WeakReference<Artwork> weakArtwork = new WeakReference<>(artwork);

        if (artwork != null) {
            datasource.getArtworkBefore(artwork, new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork otherArtwork) {
                    if (weakArtwork.get() == middleArtwork()) {
                        setLeftArtwork(otherArtwork);

                        if (otherArtwork != null) {

                            final WeakReference<Artwork> reference = new WeakReference<>(otherArtwork);

                            datasource.getArtworkBefore(otherArtwork, new OnReceivedArtworkListener() {
                                @Override
                                public void onReceivedArtwork(Artwork artwork) {
                                    // This guard compares the reply's parent with the current left
                                    // by tag value, where the right-side guard compares by
                                    // identity.
                                    if (leftArtwork() != null && reference.get() != null && reference.get().tag == leftArtwork().tag) {
                                        setLeftLeftArtwork(artwork);
                                    }
                                }
                            });
                        }
                    }
                }
            });

            datasource.getArtworkAfter(artwork, new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork otherArtwork) {
                    if (middleArtwork() == weakArtwork.get()) {
                        setRightArtwork(otherArtwork);

                        if (otherArtwork != null) {

                            final WeakReference<Artwork> reference = new WeakReference<>(otherArtwork);

                            datasource.getArtworkAfter(otherArtwork, new OnReceivedArtworkListener() {
                                @Override
                                public void onReceivedArtwork(Artwork artwork) {
                                    if (reference.get() == rightArtwork()) {
                                        setRightRightArtwork(artwork);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private Artwork rightArtwork() {
        return artworks[(middleArtworkIndex + 1) % 5];
    }

    private SimpleDraweeView rightImageView() {
        return imageViews[(middleImageViewIndex + 1) % 3];
    }

    private Artwork rightRightArtwork() {
        return artworks[(middleArtworkIndex + 2) % 5];
    }

    private SimpleAffineTransform rightTransform() {
        return transforms[2];
    }

    /**
     * Passing the object already stored returns at once, so the view is not touched.
     */
    private void setLeftArtwork(final Artwork artwork) {
        if (leftArtwork() == artwork) {
            return;
        }
        artworks[(middleArtworkIndex + 4) % 5] = artwork;
        setLeftImageViewArtwork(artwork);
    }

    /**
     * Null hides the view. A non-null uri equal to the cached one skips reloading. A null uri
     * clears the image and shows the placeholder.
     */
    private void setLeftImageViewArtwork(Artwork artwork) {
        if (artwork == null) {
            leftImageView().setVisibility(GONE);
            return;
        } else {
            leftImageView().setVisibility(VISIBLE);
        }

        Uri artworkUri = artwork.getUri();
        if (artworkUri != null && artworkUri.equals(imageViewUris[(middleImageViewIndex + 2) % 3])) {
            return;
        }

        imageViewUris[(middleImageViewIndex + 2) % 3] = artworkUri;
        leftImageView().setImageURI(artworkUri);
        if (artworkUri == null) {
            leftImageView().setImageResource(placeholderResource);
        }
    }

    /**
     * Left-left has no view of its own. It is shown only by borrowing the right view during a
     * rightward drag or animation.
     */
    private void setLeftLeftArtwork(final Artwork artwork) {
        artworks[(middleArtworkIndex + 3) % 5] = artwork;
    }

    private void setMiddleArtwork(Artwork artwork) {
        if (middleArtwork() == artwork) {
            return;
        }
        artworks[middleArtworkIndex] = artwork;
        setMiddleImageViewArtwork(artwork);
    }

    private void setMiddleImageViewArtwork(Artwork artwork) {
        if (artwork == null) {
            middleImageView().setVisibility(GONE);
            return;
        } else {
            middleImageView().setVisibility(VISIBLE);
        }

        Uri artworkUri = artwork.getUri();
        if (artworkUri != null && artworkUri.equals(imageViewUris[middleImageViewIndex])) {
            return;
        }

        imageViewUris[middleImageViewIndex] = artworkUri;
        middleImageView().setImageURI(artworkUri);
        if (artworkUri == null) {
            middleImageView().setImageResource(placeholderResource);
        }
    }

    /**
     * Places all views for a drag fraction. At percent 0.2 the right view stays just beyond the
     * right slot at middle.interpolate(right, 1.2). At 0.5, with a left-left artwork, it is reused
     * at left.interpolate(middle, -0.5), beyond the left slot. If neither branch applies, it keeps
     * its last position.
     */
    private void setPercent(float percent) {
        this.percent = percent;
        if (percent > 0) {

            setTransformOnView(
                    middleImageView(),
                    middleTransform().interpolate(rightTransform(), percent)
            );

            setTransformOnView(
                    leftImageView(),
                    leftTransform().interpolate(middleTransform(), percent)
            );
            // Position is still updated, so the view is in place if an artwork arrives later.
            hideViewIfArtworkIsNull(leftArtwork(), leftImageView());

            if (percent < 0.3 && rightArtwork() != null) {
                setRightImageViewArtwork(rightArtwork());
                setTransformOnView(
                        rightImageView(),
                        middleTransform().interpolate(rightTransform(), percent + 1)
                );
            } else if (leftLeftArtwork() != null) {
                setRightImageViewArtwork(leftLeftArtwork());
                setTransformOnView(
                        rightImageView(),
                        leftTransform().interpolate(middleTransform(), percent - 1)
                );
            }
        } else {
            // Same logic with sides swapped, using the drag magnitude toward the left.
            float leftPercent = Math.abs(percent);

            setTransformOnView(
                    middleImageView(),
                    middleTransform().interpolate(leftTransform(), leftPercent)
            );

            setTransformOnView(
                    rightImageView(),
                    rightTransform().interpolate(middleTransform(), leftPercent)
            );
            hideViewIfArtworkIsNull(rightArtwork(), rightImageView());

            if (leftPercent < 0.3 && leftArtwork() != null) {
                setLeftImageViewArtwork(leftArtwork());
                setTransformOnView(
                        leftImageView(),
                        middleTransform().interpolate(leftTransform(), leftPercent + 1)
                );
            } else if (rightRightArtwork() != null) {
                setLeftImageViewArtwork(rightRightArtwork());
                setTransformOnView(
                        leftImageView(),
                        rightTransform().interpolate(middleTransform(), leftPercent - 1)
                );
            }
        }
    }

    private void setRightArtwork(final Artwork artwork) {
        if (rightArtwork() == artwork) {
            return;
        }
        artworks[(middleArtworkIndex + 1) % 5] = artwork;
        setRightImageViewArtwork(artwork);
    }

    private void setRightImageViewArtwork(Artwork artwork) {
        if (artwork == null) {
            rightImageView().setVisibility(GONE);
            return;
        } else {
            rightImageView().setVisibility(VISIBLE);
        }

        Uri artworkUri = artwork.getUri();
        if (artworkUri != null && artworkUri.equals(imageViewUris[(middleImageViewIndex + 1) % 3])) {
            return;
        }

        imageViewUris[(middleImageViewIndex + 1) % 3] = artworkUri;
        rightImageView().setImageURI(artworkUri);
        if (artworkUri == null) {
            rightImageView().setImageResource(placeholderResource);
        }
    }

    private void setRightRightArtwork(final Artwork artwork) {
        artworks[(middleArtworkIndex + 2) % 5] = artwork;
    }

    private void setTransformOnView(View view, SimpleAffineTransform transform) {
        view.setScaleX(transform.s);
        view.setScaleY(transform.s);
        view.setTranslationX(transform.x);
        view.setTranslationY(transform.y);
    }

    /**
     * Truncates toward zero: 10 dp at density 2.625 gives 26.25, so 26.
     */
    public int dipToPixels(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Turns the bounds into width and height, then subtracts padding.
        right -= left;
        bottom -= top;

        right -= getPaddingLeft() + getPaddingRight();
        bottom -= getPaddingTop() + getPaddingBottom();

        // The square is capped at 90% of the width. For 1080 by 1200 with no padding, size is 972,
        // the square spans x 54 to 1026 and y 114 to 1086.
        int size = (int) Math.min(Math.min(right, bottom), 0.90f * right);
        left = (right - size) / 2; right = left + size;
        top = (bottom - size) / 2; bottom = top + size;

        int extraSpacing = dipToPixels(10);
        // right now holds the square's right edge, not the width. At density 3, extraSpacing is 30
        // and swipeDistance is 996. spacing is 97, so the side slots sit at x -899 and 899 with
        // scale 0.8.
        swipeDistance = right - extraSpacing;
        int spacing = size / 10;
        leftTransform().x = -right + extraSpacing + spacing;
        leftTransform().s = 0.8f;
        rightTransform().x = right - extraSpacing - spacing;
        rightTransform().s = 0.8f;

        middleImageView().layout(left, top, right, bottom);
        leftImageView().layout(left, top, right, bottom);
        rightImageView().layout(left, top, right, bottom);

        // A relayout during a drag or animation keeps the views where they are.
        if (!animating && !dragging) {
            setPercent(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only up and cancel are handled here. Every other action, including down, goes to the
        // gesture detector, which needs the down event to start tracking a scroll.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // A step commits past 30% of swipeDistance and only if that neighbour exists. The
                // duration scales with the distance left: releasing at 0.6 gives 300 × 0.4 = 120
                // ms.
                if (percent > 0.3 && leftArtwork() != null) {
                    final Artwork leftArtwork = leftArtwork();
                    listener.beforeAnimatingToPreviousArtwork(leftArtwork);
                    animatePercent(1, (long) Math.abs(300 * (1 - Math.abs(percent))), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            gotoPreviousArtwork();
                            // Check that the artwork hasn't changed before sending out the event.
                            if (leftArtwork == middleArtwork()) {
                                listener.afterAnimatingToPreviousArtwork(middleArtwork());
                            }
                        }
                    });
                } else if (percent < -0.3 && rightArtwork() != null) {

                    listener.beforeAnimatingToNextArtwork(rightArtwork());
                    final Artwork rightArtwork = rightArtwork();
                    animatePercent(-1, (long) Math.abs(300 * (1 - Math.abs(percent))), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            gotoNextArtwork();
                            // Check that the artwork hasn't changed before sending out the event.
                            if (rightArtwork == middleArtwork()) {
                                listener.afterAnimatingToNextArtwork(middleArtwork());
                            }
                        }
                    });
                } else {
                    // Springs back over time proportional to the distance covered: releasing at
                    // -0.2 takes 60 ms.
                    animatePercent(0, (long) Math.abs(300 * (Math.abs(percent))), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            setPercent(0);
                        }
                    });
                }

                // Cleared after the animation starts, so onLayout can reset the views again once
                // animating is also false.
                dragging = false;

                break;
            default:
                gestureDetector.onTouchEvent(event);
                break;
        }

        // Consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * When idle, the runnable runs immediately on the calling thread. Otherwise it waits until the
     * current animation's tracked view finishes.
     */
    public void runWhenNotAnimating (Runnable runnable) {
        if (animating) {
            postAnimationRunnables.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The neighbours are fetched asynchronously, so the datasource must be set first or no
     * neighbours are requested.
     */
    public void setArtwork(Artwork artwork) {
        setMiddleArtwork(artwork);
        requestOtherArtwork(artwork);
    }

    public void setDatasource(Datasource datasource) {
        this.datasource = datasource;
    }

    public void setListener(Listener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = Listener.NONE;
        }
    }

    /**
     * Converts dp to whole pixels for the middle slot only. It takes effect at the next
     * setPercent, such as in onLayout. Side views also shift in mid-swipe, because their
     * interpolation aims at this slot.
     */
    public void setMiddleArtworkOffset(int offset) {
        float offsetPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());
        middleTransform().x = Math.round(offsetPixels);
    }

    /**
     * Applied only when a view is later given an artwork with a null uri; images already shown are
     * unchanged.
     */
    public void setPlaceholderResource(int placeholderResource) {
        this.placeholderResource = placeholderResource;
    }
}
