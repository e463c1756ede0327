/*
 * Stand-in for the two-way grid library's list view (see TwoWayAdapterView): its item layout
 * params and its scroll listener.
 */
package com.igaworks.adpopcorn.jess.ui;

import android.content.Context;
import android.view.ViewGroup;

public class TwoWayAbsListView extends TwoWayAdapterView {
    public interface OnScrollListener {
        void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    OnScrollListener scrollListener;

    public TwoWayAbsListView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }
}
