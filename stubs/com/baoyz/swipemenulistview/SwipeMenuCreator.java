/*
 * Stand-in for the swipe menu list library, which no registry here serves: builds the menu of a
 * row, as SwipeMenuListView asks for it.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
