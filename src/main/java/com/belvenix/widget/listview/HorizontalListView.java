/*
 * Lays out an adapter's item views side by side inside a horizontal scroll view, all held in one
 * horizontal LinearLayout child. setAdapter moves the data-set observer to the new adapter and
 * fills the row. Any later change or invalidation clears the row and calls getView again for every
 * position, with no view recycling.
 */
package com.belvenix.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每一项依次横排，可左右滑动。数据变化时整行重建。
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    /**
     * Both callbacks rebuild the whole row, so a change to one item still recreates every child
     * view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container is the scroll view's only child, and its WRAP_CONTENT width lets it grow
        // past the screen so scrolling has room.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter first stops its later changes from rebuilding this
        // row after the swap.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        // Clearing before the null check means a null adapter leaves the row empty.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each item gets a fresh view from the adapter.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
