// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview): a small
// working replacement written from this project's calls; not the library's code.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row when the row is swiped.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
