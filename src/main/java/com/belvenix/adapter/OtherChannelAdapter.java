/*
 * Shows a grid of channels that are not selected. Each cell shows a channel name and a remove
 * mark, and subclasses decide where the mark appears. The dialog uses setVisible to hide the
 * newest cell during a move-in animation, and setRemovePosition with removeChannel to drop a
 * channel after a move-out. UserChannelAdapter reuses this class and reads the protected channels
 * list directly.
 */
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
 * 更多频道：点击一项即移入我的频道。
 * The list is the dialog's own, so channels it adds show after notifyDataSetChanged.
 */
public class OtherChannelAdapter extends BaseAdapter {

    private Context context;
    /**
     * Every mutator calls notifyDataSetChanged; calling setVisible or setRemovePosition alone
     * redraws nothing.
     */
    protected ArrayList<NewsCategoryResponse.NewsCategoryData> channels;
    /**
     * false while a channel moving in is still animating: the last cell then stays blank.
     */
    private boolean visible = true;
    /**
     * The channel moving out; removeChannel drops it.
     */
    private int removePosition = -1;

    public OtherChannelAdapter(Context context, ArrayList<NewsCategoryResponse.NewsCategoryData> channels) {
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
        // The id is the position, so it does not stay with a channel when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(getChannel(position).catname);
        // Recycled cells can come in with either visibility, so both the mark and the cell
        // visibility are set on every bind.
        convertView.findViewById(R.id.iv_remove).setVisibility(showsRemoveMark(position) ? View.VISIBLE : View.GONE);
        // addChannel appends at the end, so the hidden cell is the one just added. For example,
        // with five channels and visible false, position 4 is laid out but blank.
        convertView.setVisibility(!visible && position == channels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * 更多频道不显示删除标记
     */
    protected boolean showsRemoveMark(int position) {
        return false;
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
        // setRemovePosition must first set a valid index. The field is then reset to -1.
        channels.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
