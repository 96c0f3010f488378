// Stand-in for handmark PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library): a
// small working replacement written from this project's calls; not the library's code.
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;

/**
 * The texts shown while an end of a PullToRefresh view is pulled, ready to be released, or
 * refreshing, with the time of the last update under them.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface typeface);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
