/*
 * Lets a list choose a view type for each item and a layout for each type.
 */
package com.belvenix.adapter.common;

/**
 * 多种条目类型支持：按条目决定类型及其布局
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
