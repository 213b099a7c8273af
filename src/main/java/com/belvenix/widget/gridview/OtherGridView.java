/*
 * Reuses NoScrollGridView's full-height measuring unchanged and only adds the two standard
 * constructors, which pass straight through.
 */
package com.belvenix.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 频道管理中“更多频道”的网格：不滚动，高度撑开显示全部频道
 */
public class OtherGridView extends NoScrollGridView {

    public OtherGridView(Context context) {
        super(context);
    }

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
