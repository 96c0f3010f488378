// Stand-in for handmark PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library):
// a small working replacement written from this project's calls; not the library's code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The pull-from-start label is the list's first header row, so item
 * positions given to click listeners count it (the project's listeners subtract one).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // While the label is hidden its row has no height and the list leaves it out, so the row
        // after it, shown whole at the top, is the top as well.
        return super.isReadyForPullStart() || (mRefreshableView.getFirstVisiblePosition() == 1
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop());
    }

    @Override
    protected void addStartLabel(View label) {
        FrameLayout header = new FrameLayout(getContext());
        header.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mRefreshableView.addHeaderView(header, null, false);
    }
}
