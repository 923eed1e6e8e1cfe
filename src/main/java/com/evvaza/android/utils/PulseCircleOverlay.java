/*
 * Draws two map circles at a location. One is a pulse circle whose radius an endless animator
 * grows from 0 to 200 metres every 2 seconds. The other is a filled circle fixed at 160 metres.
 * The pulse circle is added on the first animation frame and only resized after that, while the
 * fixed circle is added once and later moved. clear cancels the animator and removes both circles,
 * so later calls add new ones.
 */
package com.evvaza.android.utils;

import android.animation.ValueAnimator;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.R;

public class PulseCircleOverlay {
  private ValueAnimator animator;
  private long durationMs = 2000;
  private static final int PULSE_MAX_RADIUS = 200;
  private Circle pulseCircle;
  private Circle fixedCircle;

  /**
   * Returns an animator that has already started and restarts from 0 after each cycle. It never
   * stops by itself, so the caller must cancel it.
   */
  private ValueAnimator startAnimator(
          float targetRadius, long duration,
          ValueAnimator.AnimatorUpdateListener defaultUpdateListener) {
    ValueAnimator animator = ValueAnimator.ofFloat(0, targetRadius);
    animator.setDuration(duration);
    animator.addUpdateListener(defaultUpdateListener);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.start();
    return animator;
  }

  public void startPulse(Context context, GoogleMap map, LatLng location, float strokeWidth) {
    // Cancelling first keeps a single animator driving the circle when startPulse is called again.
    if (animator!=null){
      animator.cancel();
    }
    if (pulseCircle!=null){
      pulseCircle.setCenter(location);
    }
    animator = startAnimator(PULSE_MAX_RADIUS, durationMs,
            new ValueAnimator.AnimatorUpdateListener() {
              @Override
              public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The first frame adds the circle at the current radius; each later frame only
                // changes its radius.
                if (pulseCircle!=null){
                  pulseCircle.setRadius((float) valueAnimator.getAnimatedValue());
                }
                else{
                  pulseCircle = map.addCircle(new CircleOptions()
                          .center(location)
                          .radius((float) valueAnimator.getAnimatedValue())
                          .strokeColor(ContextCompat.getColor(context,R.color.soft_green_two_30))
                          .strokeWidth(AppUtils.dpToPxContext(context,1))
                          .fillColor(ContextCompat.getColor(context,R.color.transparent)));
                }
              }
            });
  }


  public void showFixedCircle(Context context, GoogleMap map, LatLng location) {
    if (fixedCircle!=null){
      fixedCircle.setCenter(location);
    }
    // A reused circle gets its radius reset to 160; a new one is added with no stroke and a
    // translucent fill.
    if (fixedCircle!=null){
      fixedCircle.setRadius(160);
    } else {
      fixedCircle = map.addCircle(new CircleOptions()
              .center(location)
              .radius(160)
              .strokeWidth(0)
              .fillColor(ContextCompat.getColor(context,R.color.soft_green_two_30)));
    }
  }
  /**
   * Setting the fields to null makes startPulse and showFixedCircle add fresh circles next time.
   */
  public void clear(){
    if (animator!=null){
      animator.cancel();
      animator = null;
    }
    if (fixedCircle!=null){
      fixedCircle.remove();
      fixedCircle = null;
    }

    if (pulseCircle!= null){
      pulseCircle.remove();
      pulseCircle = null;
    }
  }
}
