/*
 * Fades a view in, or hides it after a delay, with no fade on hiding.
 */
package com.ixraro.cyisdk.account.ui_manager.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {
    public enum AnimationState {STATE_SHOW, STATE_HIDDEN}

    /**
     * STATE_SHOW fades the view in over ms; STATE_HIDDEN hides it once ms have passed.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, int ms) {
        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(ms);
            view.startAnimation(animation);
        } else {
            // The view stays fully visible until the delay ends; the posted hide runs on the
            // view's thread.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, ms);
        }
    }
}
