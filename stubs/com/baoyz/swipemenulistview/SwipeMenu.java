// Stand-in for baoyz SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview): a small working
// replacement written from this project's calls; not the library's code.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown beside a swiped row, in the order added.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
