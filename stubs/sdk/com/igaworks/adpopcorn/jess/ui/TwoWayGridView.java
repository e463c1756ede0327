/*
 * Stand-in for the two-way grid library's grid (see TwoWayAdapterView): the adapter's items fill
 * columns of numRows items from the left, and the columns scroll sideways.
 */
package com.igaworks.adpopcorn.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAbsListView {
    private final LinearLayout columns;
    private ListAdapter adapter;
    private int numRows = 1;
    private int verticalSpacing;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };

    public TwoWayGridView(Context context) {
        super(context);
        columns = new LinearLayout(context);
        addView(columns);
    }

    public void setNumRows(int numRows) {
        this.numRows = Math.max(1, numRows);
        layoutItems();
    }

    /** Only the sideways direction (1), the one the offerwall asks for, is laid out. */
    public void setScrollDirectionLandscape(int direction) {
        setHorizontalScrollBarEnabled(direction == 1);
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        layoutItems();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        layoutItems();
    }

    private void layoutItems() {
        columns.removeAllViews();
        if (adapter == null) return;
        LinearLayout column = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % numRows == 0) {
                column = new LinearLayout(getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                columns.addView(column);
            }
            // Every item's view is made here at once, and getView never gets an old view back to
            // reuse, unlike the library's grid, which builds views only for the items on screen
            // and passes recycled ones back to the adapter.
            View item = adapter.getView(i, null, column);
            ViewGroup.LayoutParams given = item.getLayoutParams();
            LinearLayout.LayoutParams params = given == null ? new LinearLayout.LayoutParams(-2, -2)
                    : new LinearLayout.LayoutParams(given.width, given.height);
            if (i % numRows > 0) params.topMargin = verticalSpacing;
            final int position = i;
            item.setOnLongClickListener(v -> longClickListener != null
                    && longClickListener.onItemLongClick(this, v, position, adapter.getItemId(position)));
            column.addView(item, params);
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener == null || adapter == null) return;
        int first = -1, last = -1;
        for (int c = 0; c < columns.getChildCount(); c++) {
            View column = columns.getChildAt(c);
            if (column.getRight() > left && column.getLeft() < left + getWidth()) {
                if (first < 0) first = c;
                last = c;
            }
        }
        if (first < 0) return;
        int total = adapter.getCount();
        int firstItem = first * numRows;
        scrollListener.onScroll(this, firstItem, Math.min(total, (last + 1) * numRows) - firstItem, total);
    }
}
