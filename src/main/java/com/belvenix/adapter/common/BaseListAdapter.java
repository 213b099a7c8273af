/*
 * Backs a ListView with a private copy of a list of items, optionally followed by one loading row
 * that shows a spinner. Each row's view type comes from a MultiItemTypeSupport if one is given,
 * otherwise 1 for data rows, and type 0 always means the loading row. getView draws type 0 itself
 * and hands every other row to the subclass's getViewHolder and then convert. The add methods drop
 * duplicate items, and every mutator calls notifyDataSetChanged so the list redraws.
 */
package com.belvenix.adapter.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * adapter 基类，支持加载中底部视图和多种条目类型
 */
public abstract class BaseListAdapter<T, H extends ViewHolderHelper> extends BaseAdapter {
    protected static final String TAG = "b";

    protected final List<T> data;

    protected MultiItemTypeSupport<T> typeSupport;

    /**
     * When true, getCount reports one extra row after the data, which getItemViewType maps to type
     * 0 and getView renders as the loading spinner.
     */
    protected boolean hasFooter=false;

    protected int layoutId;
    protected final Context context;


    public BaseListAdapter(Context context, int layoutId, List<T> models) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null yields an empty list.
        this.data = models == null ? new ArrayList<T>() : new ArrayList<>(models);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Leaves layoutId at 0; SimpleListAdapter then takes each row's layout from typeSupport
     * instead.
     */
    public BaseListAdapter(Context context,ArrayList<T> data,  MultiItemTypeSupport<T> typeSupport){
        this.typeSupport = typeSupport;
        this.data = data==null?new ArrayList<T>():new ArrayList<>(data);
        this.context = context;
    }

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    @Override
    public int getCount() {
        int footerSize=hasFooter?1:0;
        return data.size()+footerSize;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the data size belong to the loading row, which has no item, hence
        // null.
        if(position>=data.size()) return null;
        return data.get(position);
    }

    /**
     * @return always return position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // View type 0 is kept for the loading footer, hence the +1. typeSupport types must lie in
        // 1..typeSupport.getViewTypeCount(). ListView wants types in [0, getViewTypeCount()), and 0 would
        // be drawn as the footer.
        if (typeSupport != null)
            return typeSupport.getViewTypeCount()+1;
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter){
            if (typeSupport != null) {
                // With a footer, positions past the data skip typeSupport and return 0 so the last
                // row draws as the spinner.
                return position<data.size()?typeSupport.getItemViewType(position, data.get(position)):0;
            }
        }else {
            if (typeSupport != null) {
                return typeSupport.getItemViewType(position, data.get(position));
            }
        }
        // Without typeSupport, data rows are type 1 and the footer row is type 0; e.g. 3 items
        // plus a footer give types 1, 1, 1 and 0.
        return position<data.size()?1:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 rows bypass the holder and convert, since they have no model.
        if(getItemViewType(position)==0){
            return getLoadingView(convertView, parent);
        }
        H viewHelperHolder = getViewHolder(position, convertView, parent);
        T model = getItem(position);
        viewHelperHolder.setTag(model);
        convert(viewHelperHolder, model);
        return viewHelperHolder.getConvertView();
    }

    private View getLoadingView(View convertView, ViewGroup parent) {
        // ListView only passes back a view of the same type, so a non-null convertView here is an
        // earlier spinner row and is reused as is.
        if(convertView==null){
            FrameLayout footerLayout=new FrameLayout(context);
            convertView=footerLayout;
            footerLayout.setForegroundGravity(Gravity.CENTER);
            ProgressBar progressBar=new ProgressBar(context);
            footerLayout.addView(progressBar);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables clicks on the loading row.
        return position<data.size();
    }

    public List<T> getData() {
        // Returns the live internal list; changing it directly does not call notifyDataSetChanged.
        return data;
    }

    public void add(T model) {
        // Duplicates are judged by equals, so an item equal to one already held is ignored.
        if (model == null || data.contains(model)) return;
        data.add(model);
        notifyDataSetChanged();
    }

    public void addAll(List<T> models) {
        if (models == null || models.size() == 0) return;
        data.addAll(models);
        // Re-collects through a LinkedHashSet to drop duplicates while keeping the first
        // occurrence; e.g. [a, b] plus [b, c] becomes [a, b, b, c], then [a, b, c]. Relies on
        // equals and hashCode of T.
        Set<T> itemSet=new LinkedHashSet<>();
        itemSet.addAll(data);
        data.clear();
        data.addAll(itemSet);
        notifyDataSetChanged();
    }

    public void addAllAt(int index,List<T> models) {
        if (models == null || models.size() == 0) return;
        // Index must lie between 0 and the current size or ArrayList throws. Since the first
        // occurrence wins, inserting [b, c] at 0 into [a, b] gives [b, c, a, b] and then [b, c,
        // a], moving b forward.
        data.addAll(index,models);
        Set<T> itemSet=new LinkedHashSet<>();
        itemSet.addAll(data);
        data.clear();
        data.addAll(itemSet);
        notifyDataSetChanged();
    }

    public void remove(T model) {
        // Removes only the first equal item; an absent item leaves the list unchanged but still
        // triggers a redraw.
        data.remove(model);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }


    /**
     * Fills the row's views from item; called for every non-footer row after its holder is tagged
     * with that item.
     */
    protected abstract void convert(H helper, T item);

    /**
     * Must return a holder whose getConvertView is the row view, reusing convertView where its
     * layout fits.
     */
    protected abstract H getViewHolder(int position, View convertView, ViewGroup parent);


}
