/*
 * Shows the user's selected channels. It reuses the cell binding from OtherChannelAdapter and adds
 * an edit mode that decides where remove marks appear. exchange reorders cells during a drag.
 */
package com.belvenix.adapter;

import android.content.Context;

import com.belvenix.entity.NewsCategoryResponse;

import java.util.ArrayList;

/**
 * 我的频道：可拖动排序，编辑模式下可移除的频道显示删除标记。
 * The list is the dialog's own, so channels it adds show after notifyDataSetChanged.
 */
public class UserChannelAdapter extends OtherChannelAdapter {

    private boolean editMode;

    public UserChannelAdapter(Context context, ArrayList<NewsCategoryResponse.NewsCategoryData> channels) {
        super(context, channels);
    }

    /**
     * 首个频道和必选频道不能移除，不显示删除标记
     */
    @Override
    protected boolean showsRemoveMark(int position) {
        // For example, in edit mode the channel at position 0 shows no mark, and neither does any
        // channel whose isrequired is 1.
        return editMode && position != 0 && getChannel(position).isrequired != 1;
    }

    /**
     * 拖动排序：把dragPosition的频道移到dropPosition
     */
    public void exchange(int dragPosition, int dropPosition) {
        // Removing first shifts later items down, so dropPosition refers to the shortened list.
        // For example, [A,B,C,D] with drag 0 and drop 2 gives [B,C,A,D].
        NewsCategoryResponse.NewsCategoryData channel = channels.remove(dragPosition);
        channels.add(dropPosition, channel);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws the cells so the marks appear or disappear at once.
        notifyDataSetChanged();
    }
}
