/*
 * Carries the user's updated channel list plus an index that tells receivers where the change came
 * from.
 */
package com.belvenix.entity.event;

import com.belvenix.entity.NewsCategoryResponse.NewsCategoryData;

import java.util.List;

/**
 * 用户频道变化。index 为 0 时表示来自栏目选择页，需要重建整个频道页
 */
public class RefreshChannelEvent {
    public List<NewsCategoryData> list;
    /**
     * Stays -1 unless setIndex is called, which keeps it distinct from 0.
     */
    private int index = -1;

    public RefreshChannelEvent(List<NewsCategoryData> list) {
        this.list = list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
