/*
 * Holds one SupportFragment and forwards only animation-end events to it.
 */
package me.yokeyword.fragmentation.helper;

import android.view.animation.Animation;

import me.yokeyword.fragmentation.SupportFragment;

// Notifies the fragment when its animation has ended.
public class b implements Animation.AnimationListener {
    private SupportFragment a;

    public b(SupportFragment fragment) {
        this.a = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs each time an animation this listener is attached to finishes.
        a.i();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
