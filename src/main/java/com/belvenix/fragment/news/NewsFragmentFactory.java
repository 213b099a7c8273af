package com.belvenix.fragment.news;

import android.support.v4.app.Fragment;

/**
 * 订阅号页面的内容：按订阅号 id 创建其详情列表。
 */
public class NewsFragmentFactory {

    /**
     * The id goes to the fragment as is, so a null id gives a fragment with a null "id".
     */
    public static Fragment create(String id) {
        return SubscriptionStandardFragment.newInstance(id);
    }
}
