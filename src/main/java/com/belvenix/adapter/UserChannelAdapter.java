package com.belvenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.weinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的频道：可拖动排序，编辑模式下可移除的频道显示删除标记。
 * The list is the dialog's own, so channels it adds show after notifyDataSetChanged.
 */
public class UserChannelAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NewsCategoryResponse.NewsCategoryData> channels;
    private boolean editMode;
    /**
     * false while a channel moving in is still animating: the last cell then stays blank.
     */
    private boolean visible = true;
    /**
     * The channel moving out; removeChannel drops it.
     */
    private int removePosition = -1;

    public UserChannelAdapter(Context context, ArrayList<NewsCategoryResponse.NewsCategoryData> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public NewsCategoryResponse.NewsCategoryData getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        }
        NewsCategoryResponse.NewsCategoryData channel = getChannel(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText(channel.catname);
        // 首个频道和必选频道不能移除，不显示删除标记
        boolean removable = editMode && position != 0 && channel.isrequired != 1;
        convertView.findViewById(R.id.iv_remove).setVisibility(removable ? View.VISIBLE : View.GONE);
        convertView.setVisibility(!visible && position == channels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public NewsCategoryResponse.NewsCategoryData getChannel(int position) {
        return channels.get(position);
    }

    public List<NewsCategoryResponse.NewsCategoryData> getChannels() {
        return channels;
    }

    public void addChannel(NewsCategoryResponse.NewsCategoryData channel) {
        channels.add(channel);
        notifyDataSetChanged();
    }

    public void setRemovePosition(int position) {
        removePosition = position;
    }

    public void removeChannel() {
        channels.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 拖动排序：把dragPosition的频道移到dropPosition
     */
    public void exchange(int dragPosition, int dropPosition) {
        NewsCategoryResponse.NewsCategoryData channel = channels.remove(dragPosition);
        channels.add(dropPosition, channel);
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
