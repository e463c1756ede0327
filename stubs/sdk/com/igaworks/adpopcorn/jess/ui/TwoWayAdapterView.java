/*
 * Stand-in for the two-way grid library (jess.ui, not served by any registry here) that the
 * offerwall's landscape screen uses: a sideways-scrolling view of an adapter's items. Only the
 * members the offerwall calls.
 */
package com.igaworks.adpopcorn.jess.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TwoWayAdapterView extends HorizontalScrollView {
    public interface OnItemLongClickListener {
        boolean onItemLongClick(TwoWayAdapterView parent, View view, int position, long id);
    }

    OnItemLongClickListener longClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }
}
