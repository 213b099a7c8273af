/*
 * Keeps a static, process-wide channel catalogue and a separate selection of at most four
 * channels, shared by all callers through static methods. addSelected and removeSelected update
 * one shared EmptyEvent with whether the selection is now empty, then post it on the default
 * EventBus.
 */
package com.belvenix.fragment.media;

import com.belvenix.entity.LiveDataResponse;
import com.belvenix.entity.event.EmptyEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChannelSelection {

    //全部频道
    private static ArrayList<LiveDataResponse.LiveData.TvData> channelList = new ArrayList<>();
    //已选择的频道，最多4个
    private static ArrayList<LiveDataResponse.LiveData.TvData> selectedChannels = new ArrayList<>();
    /**
     * One instance is reused for every post, so listeners read the flag as it was last set.
     */
    private static EmptyEvent emptyEvent = new EmptyEvent();

    public static ArrayList<LiveDataResponse.LiveData.TvData> getChannelList() {
        return channelList;
    }

    public static boolean clearChannelList() {
        channelList.clear();
        return true;
    }

    public static boolean addChannels(ArrayList<LiveDataResponse.LiveData.TvData> arrayList) {
        channelList.addAll(arrayList);
        return true;
    }

    /**
     * Empties the selection and unchecks each catalogue entry. It sets the shared event's flag to
     * true but posts nothing.
     */
    public static void resetSelection() {
        selectedChannels.clear();
        for (int i = 0; i < channelList.size(); i++) {
            channelList.get(i).checked = false;
        }
        emptyEvent.setEmpty(true);
    }

    public static ArrayList<LiveDataResponse.LiveData.TvData> getSelectedChannels() {
        return selectedChannels;
    }

    public static boolean removeSelected(LiveDataResponse.LiveData.TvData channel) {
        selectedChannels.remove(channel);
        emptyEvent.setEmpty(selectedChannels.isEmpty());
        EventBus.getDefault().post(emptyEvent);
        return true;
    }

    public static boolean addSelected(LiveDataResponse.LiveData.TvData channel) {
        // A fifth channel is refused with false, and no event is posted. Duplicates are not
        // checked, so one channel can take two slots.
        if (selectedChannels.size() >= 4) {
            return false;
        }
        boolean isAdd = selectedChannels.add(channel);
        emptyEvent.setEmpty(selectedChannels.isEmpty());
        EventBus.getDefault().post(emptyEvent);
        return isAdd;
    }

    public static boolean isChannelListEmpty() {
        return channelList.isEmpty();
    }

}
