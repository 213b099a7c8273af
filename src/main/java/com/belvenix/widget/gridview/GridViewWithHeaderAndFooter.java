/*
 * GridView that wraps the adapter to add full-row footers after the data. The wrapper pads the
 * last data row with invisible placeholders to the column count, then gives each footer one row:
 * the footer's container in the first column, stretched to the full row width, followed by
 * placeholders as tall as it. The column count is learned in onMeasure and fed to the wrapper,
 * which refreshes when it changes; adding or removing footers and changes in the wrapped adapter
 * also refresh it.
 */
package com.belvenix.widget.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可以在末尾加整行页脚（如“加载中”）的GridView。页脚从新的一行第一列开始并占满整行，
 * 最后一行数据不满时用不可见的空格补齐。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Footers in the order added; each takes one full row after the data.
     */
    private final ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<>();
    /**
     * Current wrapper, or null while no adapter is set.
     */
    private FooterViewGridAdapter wrapperAdapter;

    /**
     * A footer with its full-width container, the value getItem returns for it, and whether it is
     * enabled.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        // The container measures at full row width, so the footer spans all columns though it sits
        // in one cell.
        FullWidthFixedViewLayout container = new FullWidthFixedViewLayout(getContext());
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        footerViewInfos.add(info);
        // Refresh so getCount takes in the new footer row.
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < footerViewInfos.size(); i++) {
            FixedViewInfo info = footerViewInfos.get(i);
            if (info.view == v) {
                footerViewInfos.remove(i);
                // 页脚可以再次加入
                info.viewContainer.removeView(v);
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    public int getFooterViewCount() {
        return footerViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapperAdapter != null) {
            // Unregisters the old wrapper's observer so the previous adapter no longer refreshes
            // this grid.
            wrapperAdapter.release();
        }
        // A null adapter clears the wrapper too.
        wrapperAdapter = adapter == null ? null : new FooterViewGridAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量时才确定，列数变化时补齐的空格数也跟着变
        if (wrapperAdapter != null && wrapperAdapter.setNumColumns(Math.max(1, getNumColumns()))) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    private int getRowWidth() {
        // Horizontal padding excluded.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 页脚的容器：宽度按整行测量
     */
    private class FullWidthFixedViewLayout extends FrameLayout {

        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width forced to exactly the row width whatever the cell spec was; height keeps the
            // parent's spec.
            super.onMeasure(MeasureSpec.makeMeasureSpec(getRowWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 补齐用的空格：和同一行参照View一样高
     */
    private class PlaceholderView extends View {
        /**
         * Used only when referenceView is null.
         */
        private final int referencePosition;
        private final View referenceView;

        PlaceholderView(Context context, int referencePosition, View referenceView) {
            super(context);
            this.referencePosition = referencePosition;
            this.referenceView = referenceView;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An explicit reference wins; otherwise the visible child at that adapter position,
            // and an off-screen one gives height 0.
            View reference = referenceView != null ? referenceView
                    : getChildAt(referencePosition - getFirstVisiblePosition());
            int height = reference == null ? 0 : reference.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class FooterViewGridAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        /**
         * Stays 1 until the first measure sets the real count.
         */
        private int numColumns = 1;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Changes in the wrapped adapter refresh the grid through this wrapper.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        boolean setNumColumns(int numColumns) {
            if (this.numColumns == numColumns) {
                return false;
            }
            this.numColumns = numColumns;
            return true;
        }

        private int getFooterStart() {
            int count = adapter.getCount();
            // Rounds count up to a full row: 7 items in 3 columns gives 7 + 2 = 9, while 6 stays 6
            // and 0 stays 0.
            return count + (numColumns - count % numColumns) % numColumns;
        }

        /**
         * 页脚格子对应的页脚，补齐的空格返回null
         */
        private FixedViewInfo getFooterAt(int position) {
            // Example: footer start 9 and 3 columns map position 9 to footer 0, 10 and 11 to null,
            // 12 to footer 1.
            int offset = position - getFooterStart();
            if (offset < 0 || offset % numColumns != 0) {
                return null;
            }
            return footerViewInfos.get(offset / numColumns);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            // Each footer adds a whole row of numColumns cells.
            return getFooterStart() + footerViewInfos.size() * numColumns;
        }

        @Override
        public Object getItem(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            FixedViewInfo info = getFooterAt(position);
            return info == null ? null : info.data;
        }

        @Override
        public long getItemId(int position) {
            // Placeholders and footers report id -1.
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because placeholder cells, and footers that are not selectable, are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            FixedViewInfo info = getFooterAt(position);
            return info != null && info.isSelectable;
        }

        @Override
        public int getItemViewType(int position) {
            // Footer and placeholder cells are kept out of view recycling, so the wrapped adapter
            // only ever gets its own views back.
            return position < adapter.getCount() ? adapter.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getView(position, convertView, parent);
            }
            int footerStart = getFooterStart();
            if (position < footerStart) {
                // 最后一行数据的空格，和该行的最后一条数据一样高
                return new PlaceholderView(parent.getContext(), count - 1, null);
            }
            // One footer per row, so the row offset divided by the column count picks it.
            int footerIndex = (position - footerStart) / numColumns;
            FixedViewInfo info = footerViewInfos.get(footerIndex);
            if ((position - footerStart) % numColumns == 0) {
                // The same container goes back each time this footer is shown.
                return info.viewContainer;
            }
            // The rest of the footer row is filled with placeholders as tall as the footer
            // container.
            return new PlaceholderView(parent.getContext(), position, info.viewContainer);
        }
    }
}
