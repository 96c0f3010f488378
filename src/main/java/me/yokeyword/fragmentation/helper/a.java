/*
 * Loads four fragment transition animations from the resource ids in a FragmentAnimator. A zero id
 * is replaced by a shared no_anim animation, or by pop_exit_no_anim for the fourth id.
 */
package me.yokeyword.fragmentation.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.R;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Loads the enter, exit, pop-enter and pop-exit animations described by a FragmentAnimator.
 * A resource id of 0 means no animation.
 */
public final class a {
    private FragmentAnimator h;

    private Context g;

    public Animation a_3;
    public Animation b_3;
    public Animation c;
    public Animation d;
    private Animation e;
    private Animation f;

    /**
     * Loading all four animations here means the public fields can be read right after
     * construction, with no further calls.
     */
    public a(Context context, FragmentAnimator fragmentAnimator) {
        this.g = context;
        this.h = fragmentAnimator;
        c();
        d();
        e();
        f();
    }

    /**
     * The animation is loaded once and cached, so every zero-id slot that uses it shares the same
     * Animation instance.
     */
    public Animation a() {
        if (e == null) {
            e = AnimationUtils.loadAnimation(g, R.anim.no_anim);
        }
        return e;
    }

    // An animation that does nothing.
    public Animation b() {
        if (f == null) {
            f = new Animation() {
            };
        }
        return f;
    }

    private Animation c() {
        // Each slot reads its id twice, first to test for zero and then to load the resource.
        if (h.a() == 0) {
            a_3 = a();
        } else {
            a_3 = AnimationUtils.loadAnimation(g, h.a());
        }

        return a_3;
    }

    private Animation d() {
        if (h.b() == 0) {
            b_3 = a();
        } else {
            b_3 = AnimationUtils.loadAnimation(g, h.b());
        }

        return b_3;
    }

    private Animation e() {
        if (h.c() == 0) {
            c = a();
        } else {
            c = AnimationUtils.loadAnimation(g, h.c());
        }

        return c;
    }

    private Animation f() {
        if (h.d() == 0) {
            // Unlike the other three slots, a zero id here loads its own pop_exit_no_anim resource
            // instead of the cached a() result.
            d = AnimationUtils.loadAnimation(g, R.anim.pop_exit_no_anim);
        } else {
            d = AnimationUtils.loadAnimation(g, h.d());
        }
        return d;
    }
}
