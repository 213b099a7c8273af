/*
 * Wraps the full category list for hand-off; the list is stored as given and returned by getData.
 */
package com.belvenix.entity.event;

import com.belvenix.entity.NewsCategoryResponse.NewsCategoryData;

import java.util.List;

/**
 * 把全部栏目交给栏目选择页
 */
public class SendCatEvent {
    private List<NewsCategoryData> data;

    public SendCatEvent(List<NewsCategoryData> data) {
        this.data = data;
    }

    public List<NewsCategoryData> getData() {
        return data;
    }
}
