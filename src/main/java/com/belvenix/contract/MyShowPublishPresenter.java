/*
 * Declares publishing text content together with a MyShowItem.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyShowItem;

public interface MyShowPublishPresenter {
    void publishMyShow(String content, MyShowItem myShowItem);
}
