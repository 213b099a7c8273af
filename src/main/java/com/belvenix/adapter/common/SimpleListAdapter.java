/*
 * Supplies the holder step of BaseListAdapter with ViewHolderHelper, choosing each row's layout
 * from typeSupport when present or the fixed layoutId otherwise, and lets subclasses bind rows by
 * overriding bindItem.
 */
package com.belvenix.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T, ViewHolderHelper> {
    public SimpleListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SimpleListAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> typeSupport) {
        super(context, data, typeSupport);
    }

    @Override
    protected ViewHolderHelper getViewHolder(int position, View convertView, ViewGroup parent) {
        if (typeSupport!=null){
            // Footer rows never reach here, since getView returns the spinner for type 0 first, so
            // data.get stays within range.
            int id = typeSupport.getLayoutId(position, data.get(position));
            // ViewHolderHelper.get reuses the holder tagged on convertView only when its layout id
            // matches, otherwise it inflates a new row.
            return ViewHolderHelper.get(context, convertView, parent, id, position);
        }else {
            return ViewHolderHelper.get(context, convertView, parent, layoutId, position);
        }
    }

    /**
     * Rows are bound either by overriding convert or by overriding bindItem, which convert
     * calls when it is not overridden.
     */
    @Override
    protected void convert(ViewHolderHelper helper, T item) {
        bindItem(helper, item);
    }

    /**
     * Does nothing by default, so rows stay unbound unless convert or this method is overridden.
     */
    protected void bindItem(ViewHolderHelper helper, T item) {
    }
}
