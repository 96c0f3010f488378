package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a ScrollView: the list is measured with all its
 * rows, so the outer scroll view scrolls it and findViewByPosition finds every row.
 * LinearLayoutManager's auto-measure does this when the list's height is not fixed by its
 * parent, as inside a ScrollView.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
