// Stand-in for MPAndroidChart's Easing: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.animation;

/**
 * The easing curves the project names for chart animations. The stand-in's charts do not
 * animate, so the curve only names the wish.
 */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad, EaseInOutQuart
    }
}
