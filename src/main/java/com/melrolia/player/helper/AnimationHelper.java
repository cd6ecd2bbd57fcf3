/*
 * Static helpers that build view animations without starting them: a fade in, a fade out that
 * hides the view when it finishes, and a size change that rewrites the layout params on each
 * frame. Callers must set the returned Animation running themselves.
 */
package com.melrolia.player.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationHelper {
  public static Animation fadeIn(final View view, long animationTime) {
    // Visibility is set as soon as the animation is built, not when it starts.
    view.setVisibility(View.VISIBLE);
    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
    fadeIn.setDuration(animationTime);
    return fadeIn;
  }

  public static Animation fadeOut(final View view, long animationTime) {
    AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
    fadeOut.setDuration(animationTime);
    fadeOut.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
      }

      public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the faded view also stops taking layout space.
        view.setVisibility(View.GONE);
      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
    return fadeOut;
  }

  public static Animation transformSize(final View view, final int width, final int height, long animationTime) {
    // The start size is read when the animation is built, not when it starts. Build it after the
    // view has been laid out, or both values read as zero.
    final int initialWidth = view.getWidth();
    final int initialHeight = view.getHeight();

    Animation sizeAnimation = new Animation() {

      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        int heightDelta = height - initialHeight;
        int widthDelta = width - initialWidth;
        // Linear blend from the start size to the target. For example, initial width 100 and
        // target 300 at interpolatedTime 0.5 give 100 + 200 * 0.5 = 200, truncated to int.
        view.getLayoutParams().width = (int)(initialWidth + (widthDelta * interpolatedTime));
        view.getLayoutParams().height = (int)(initialHeight + (heightDelta * interpolatedTime));
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        // Tells the framework that the animation changes layout bounds, so the area outside the
        // view's old bounds is redrawn.
        return true;
      }
    };
    sizeAnimation.setDuration(animationTime);
    return sizeAnimation;
  }

}
