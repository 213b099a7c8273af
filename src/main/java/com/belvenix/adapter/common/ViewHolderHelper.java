package com.belvenix.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.util.image.ImageLoader2;

/**
 * adapter 基类ViewHolder，按id缓存子View
 */
public class ViewHolderHelper {
    public int layoutId;
    private final Context context;
    private final SparseArray<View> views;
    private int position;
    private View convertView;

    Object tag;

    /**
     * Inflates without attaching to parent, and tags the new view with this helper so get() can
     * recover it when the view is recycled.
     */
    protected ViewHolderHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId=layoutId;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        convertView.setTag(this);
    }


    /**  如果有复用 */
    static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // No recycled view, so inflate a fresh one.
        if(convertView==null){
            return new ViewHolderHelper(context,parent,layoutId,position);
        }
        // The cast relies on the constructor having tagged the view with its helper.
        ViewHolderHelper existingHelper = (ViewHolderHelper) convertView.getTag();
        // A recycled view inflated from another layout can't serve this one. Inflating anew keeps
        // findView() from looking up ids that the old layout lacks.
        if (existingHelper.layoutId != layoutId){
            return new ViewHolderHelper(context, parent, layoutId, position);
        }
        // The reused helper still holds the position it was last bound to, so it must be refreshed
        // here.
        existingHelper.position=position;
        return existingHelper;
    }


    /**
     * Retrieve a view by its ID. The view is looked up once and then cached.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        // Each id is looked up in the view tree once per helper, then read from the cache. A
        // missing id caches null and is looked up again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast. A wrong T shows up as a ClassCastException where the caller assigns the
        // result.
        return (T) view;
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return This helper for chaining.
     */
    public ViewHolderHelper setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolderHelper setText(int viewId, String value) {
        return setText2(viewId, value);
    }

    public ViewHolderHelper setHtmlText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(Html.fromHtml(value));
        return this;
    }

    /**
     * Will set the text of a TextView from a string resource.
     *
     * @param viewId The view id.
     * @param value  The string resource id.
     * @return This helper for chaining.
     */
    public ViewHolderHelper setTextRes(int viewId, int value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolderHelper setEnabled2(int viewId, boolean value) {
        View view = findView(viewId);
        view.setEnabled(value);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     * @return This helper for chaining.
     */
    public ViewHolderHelper setImageResource2(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int imageResId) {
        return setImageResource2(viewId, imageResId);
    }


    public ViewHolderHelper setTextColorRes(int viewId, int TextcolorResId) {
        TextView view = findView(viewId);
        view.setTextColor(context.getResources().getColor(TextcolorResId));
        return this;
    }

    public ViewHolderHelper loadImage(Fragment activity, int imageViewId, String imageurl) {
        ImageView view = findView(imageViewId);
        ImageLoader2.load(activity, imageurl, view);
        return this;
    }

    /**
     * 使用此方法需要考虑activity的生命周期
     */
    public ViewHolderHelper loadImageFromActivity(Activity activity, int imageViewId, String imageurl) {
        ImageView view = findView(imageViewId);
        ImageLoader2.load(activity, imageurl, view);
        return this;
    }

    public ViewHolderHelper loadImageWithSize(Fragment activity, int imageViewId, String imageurl, int size) {
        ImageView view = findView(imageViewId);
        ImageLoader2.load(activity, imageurl, view, size);
        return this;
    }

    /**
     * Set a view visibility to VISIBLE (true) or GONE (false).
     *
     * @param viewId The view id.
     * @param value  True for VISIBLE, false for GONE.
     * @return This helper for chaining.
     */
    public ViewHolderHelper setVisible(int viewId, boolean value) {
        View view = findView(viewId);
        view.setVisibility(value ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Will set the image of an ImageView from a bitmap.
     *
     * @param viewId The view id.
     * @param bitmap The bitmap.
     * @return This helper for chaining.
     */
    public ViewHolderHelper setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolderHelper setImageBitmap(int viewId, Bitmap bitmap) {
        return setImageBitmap2(viewId, bitmap);
    }

    public ViewHolderHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        // -1 marks a helper built without a real position. No shown caller passes -1.
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor " + "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * The bound item is kept on the helper, not on the view. The view's own tag already holds this
     * helper.
     */
    public void setTag(Object item) {
        this.tag = item;
    }
}
