/*
 * A ListView that acts as its own scroll listener and asks a registered listener for the next page
 * when scrolling stops with the last row on screen. Three flags gate each request: paging is
 * enabled, more data is available, and nothing is loading. The caller sets these flags through the
 * public methods and should call showLoading before fetching and stopLoading afterwards, or the
 * same page can be requested again. A built-in footer with a spinner and text reflects the first
 * two flags, but the caller decides when to add or remove it.
 */
package com.belvenix.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.util.DensityUtils;

/**
 * 可分页的ListView：停止滑动时最后一条可见，且允许分页、还有更多、不在加载中，就通知 OnScrollPageListener。
 * 底部的加载视图由使用者添加和移除。
 */
public class PageableListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnScrollPageListener {
        void onPage();
    }

    private OnScrollPageListener pageListener;
    private boolean pageEnable = true;
    private boolean hasMoreData = true;
    /**
     * Only showLoading, stopLoading and reset change this flag; onScrollStateChanged reads it so
     * it does not fire again while a page is being fetched.
     */
    private boolean loading = false;
    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    public PageableListView(Context context) {
        super(context);
        init(context);
    }

    public PageableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 10);
        footerView.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context);
        int size = DensityUtils.dp2px(context, 20);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(size, size));
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerView.addView(footerText);
        // Runs once here so the footer already shows the loading state when it is first added.
        updateFooter();
        // The view listens to its own scrolling, so calling setOnScrollListener from outside
        // replaces this listener and paging stops.
        setOnScrollListener(this);
    }

    public void setOnScrollPageListener(OnScrollPageListener listener) {
        this.pageListener = listener;
    }

    public void setPageEnable(boolean pageEnable) {
        // Unlike the other setters, this one does not refresh the footer; call updateFooter if the
        // footer text should follow the change.
        this.pageEnable = pageEnable;
    }

    public void setNoMoreData() {
        hasMoreData = false;
        updateFooter();
    }

    public void setHasMoreData() {
        hasMoreData = true;
        updateFooter();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The loading flag only affects the paging check; updateFooter ignores it, so the footer text
     * still depends only on pageEnable and hasMoreData.
     */
    public void showLoading() {
        loading = true;
        updateFooter();
    }

    public void stopLoading() {
        loading = false;
        updateFooter();
    }

    /**
     * 回到初始状态：允许分页，还有更多
     */
    public void reset() {
        pageEnable = true;
        hasMoreData = true;
        loading = false;
        updateFooter();
    }

    public void resetPage() {
        reset();
    }

    /**
     * 添加底部加载视图（已添加时不重复添加）
     */
    public void addFooter() {
        // The count includes every footer, not just this one, so any footer already present also
        // causes this add to be skipped.
        if (getFooterViewsCount() == 0) {
            // isSelectable false keeps the footer row from being selected or reported as an item
            // click.
            addFooterView(footerView, null, false);
        }
    }

    public void addLoadingFooter() {
        addFooter();
    }

    public void removeFooter() {
        removeFooterView(footerView);
    }

    /**
     * 底部视图按状态显示：可以继续加载时为"加载中"，否则为"没有更多了"
     */
    public void updateFooter() {
        // Example: pageEnable true with hasMoreData false hides the spinner and shows the no-more
        // text.
        if (pageEnable && hasMoreData) {
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("加载中...");
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText("没有更多了");
        }
    }

    public void refreshFooter() {
        updateFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 rows at positions 0 to 19, the listener fires when
        // getLastVisiblePosition() returns 19. Footer rows count in getCount, so with the footer
        // attached the footer itself must be visible. getCount() > 0 keeps an empty list from
        // firing.
        if (scrollState == SCROLL_STATE_IDLE && pageListener != null && pageEnable && hasMoreData && !loading
                && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            pageListener.onPage();
        }
    }

    /**
     * Required by the interface; paging is decided only in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
