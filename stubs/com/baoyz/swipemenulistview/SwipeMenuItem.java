// Stand-in for baoyz SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview): a small
// working replacement written from this project's calls, with its setters under the names the
// project calls them by; not the library's code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {
    String title;
    // Background drawable or colour resource, 0 for none.
    int background;
    // Width in pixels, 0 to fit the title.
    int width;
    // Title size in sp, 0 for the default.
    int titleSize;
    int titleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Background resource.
    public void c(int resId) {
        background = resId;
    }

    // Width.
    public void d(int width) {
        this.width = width;
    }

    // Title size.
    public void a(int size) {
        titleSize = size;
    }

    // Title colour.
    public void b(int color) {
        titleColor = color;
    }
}
