/*
 * Animates a view's LinearLayout weight from a start value to an end value. On each frame it
 * replaces the view's layout params with full-width, zero-height params carrying the interpolated
 * weight.
 */
package com.melrolia.player.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandAnimation extends Animation {
  private final float startWeight;
  private final float deltaWeight;
  private View view;

  public ExpandAnimation(View view, float startWeight, float endWeight) {
    this.view = view;
    this.startWeight = startWeight;
    // Storing the difference lets each frame compute the weight with one multiply. For example,
    // start 0 and end 2 at time 0.25 give a weight of 0.5.
    this.deltaWeight = endWeight - startWeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    float weight = startWeight + deltaWeight * interpolatedTime;
    // A height of 0 plus a weight lets a vertical LinearLayout parent share its spare height by
    // weight. New params are built each frame rather than mutated.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
    view.setLayoutParams(params);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
