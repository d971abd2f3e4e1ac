/*
 * Stand-in for the swipe menu list library, which no registry here serves: the menu of one row,
 * made for the view type of that row.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    private final int viewType;

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** The items' widths added up: how far the row slides to show them all. */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.width;
        }
        return width;
    }
}
