/*
 * Stand-in for the swipe menu list library, which no registry here serves. A ListView whose rows
 * slide left to show the menu that the SwipeMenuCreator builds for the row's view type; a tap on
 * a menu item closes the menu and calls the OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Watches touches so that a horizontal drag on a row whose menu has width slides that row left.
 * The drag must pass the touch slop and be longer than its vertical part. The wrapped adapter puts
 * each app row into a RowLayout, which lays out content and menu side by side by the row's offset.
 * A down on any other row closes the open one.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private float downX, downY;
    private int startOffset;
    private boolean swiping;
    private RowLayout touchedRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /**
     * Follows a horizontal drag that starts on a row with a menu, and returns true while the drag
     * is this list's. On release the menu opens if more than half of it shows, else it closes.
     */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = row instanceof RowLayout ? (RowLayout) row : null;
                if (openRow != null && openRow != touchedRow) {
                    openRow.setOffset(0);
                    openRow = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY) && touchedRow.hasMenu()) {
                    swiping = true;
                    startOffset = touchedRow.offset;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.setOffset(startOffset + (int) dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                int menuWidth = touchedRow.menu.getWidth();
                // The row snaps open or shut at once here, whereas the library's list animates the
                // slide with a Scroller.
                touchedRow.setOffset(touchedRow.offset * 2 > menuWidth ? menuWidth : 0);
                openRow = touchedRow;
                return true;
        }
        return false;
    }

    /** Hands the app's adapter on, each of its rows inside a RowLayout. */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            row.bind(position, adapter.getView(position, row.content, parent));
            return row;
        }
    }

    /**
     * A row: the app's view, and right of it the menu, built on the first swipe. The offset is how
     * far the row has slid left.
     */
    private class RowLayout extends ViewGroup {
        View content;
        SwipeMenu menu;
        LinearLayout menuView;
        int position;
        int offset;

        RowLayout(Context context) {
            super(context);
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                removeView(content);
                content = view;
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            setOffset(0);
        }

        boolean hasMenu() {
            if (menu == null && menuCreator != null) {
                menu = new SwipeMenu(getAdapter().getItemViewType(position));
                menuCreator.create(menu);
                menuView = new LinearLayout(getContext());
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem item = menu.items.get(i);
                    ImageView itemView = new ImageView(getContext());
                    itemView.setBackground(item.background);
                    itemView.setImageResource(item.icon);
                    itemView.setScaleType(ImageView.ScaleType.CENTER);
                    final int index = i;
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This stub closes the menu on every item tap and ignores the
                            // listener's boolean; in the library, a listener that returns true
                            // keeps the menu open.
                            setOffset(0);
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
                addView(menuView);
            }
            return menu != null && menu.getWidth() > 0;
        }

        void setOffset(int offset) {
            this.offset = menu == null ? 0 : Math.max(0, Math.min(offset, menu.getWidth()));
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(menu.getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(-offset, 0, width - offset, b - t);
            if (menuView != null) {
                menuView.layout(width - offset, 0, width - offset + menu.getWidth(), b - t);
            }
        }
    }
}
