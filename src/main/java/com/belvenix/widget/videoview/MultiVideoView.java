/*
 * Builds a grid of up to four live players, one per channel, and starts them all together.
 * setVideoUrls tears down the previous grid and builds rows of cells. Each cell stacks a player, a
 * title and a transparent touch layer that selects the cell. The channels, players and cells lists
 * share indexes, so selectedIndex picks both the highlighted cell and the channel that
 * openSelectedChannel opens. pauseAll and resumeAll pass lifecycle calls to every player, and
 * releasePlayers is the only place players are released.
 */
package com.belvenix.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.entity.LiveDataResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.player.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 多屏播放：选中的直播频道（最多4个）分格同时播放，一个频道占满，多个频道每行两格。
 * 点击某一格选中该频道（加主题色边框），离开页面时打开选中频道的直播页。
 */
public class MultiVideoView extends FrameLayout {

    /**
     * Channels after the fourth in the given list are ignored.
     */
    private static final int MAX_CHANNELS = 4;

    private final List<LiveDataResponse.LiveData.TvData> channels = new ArrayList<>();
    private final List<LiveIjkVideoView> players = new ArrayList<>();
    private final List<FrameLayout> cells = new ArrayList<>();
    /**
     * -1 means no cell is selected; setVideoUrls resets it for each new list.
     */
    private int selectedIndex = -1;

    public MultiVideoView(Context context) {
        super(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrls(ArrayList<LiveDataResponse.LiveData.TvData> tvDatas) {
        // Players are released before their views are removed, so the old streams stop before the
        // new grid starts.
        releasePlayers();
        removeAllViews();
        channels.clear();
        cells.clear();
        selectedIndex = -1;
        // Copies at most MAX_CHANNELS entries; an empty list returns below and leaves the view
        // with no grid.
        for (int i = 0; i < tvDatas.size() && i < MAX_CHANNELS; i++) {
            channels.add(tvDatas.get(i));
        }
        int count = channels.size();
        if (count == 0) {
            return;
        }
        // Example: 3 channels with 2 columns give rows [0, 1] and [2, filler]; 1 channel fills the
        // whole view.
        int columns = count == 1 ? 1 : 2;
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at every multiple of columns, and rows share the height through
            // equal weight.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            row.addView(createCell(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // 最后一行不满时补一个空格，保持每格同样大小
        if (count % columns != 0) {
            // This happens only for 3 channels, because 1 channel uses one column and 2 or 4
            // channels fill their rows.
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View createCell(final int index) {
        LiveDataResponse.LiveData.TvData channel = channels.get(index);
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        int border = DensityUtils.dp2px(context, 2);
        // The 2 dp padding exposes the cell background as a border, which select recolors to mark
        // the chosen cell.
        cell.setPadding(border, border, border, border);
        cell.setBackgroundColor(Color.BLACK);

        LiveIjkVideoView player = new LiveIjkVideoView(context);
        cell.addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(channel.title);
        int padding = DensityUtils.dp2px(context, 6);
        titleView.setPadding(padding, padding, padding, padding);
        cell.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        // 盖在播放器上接收点击
        View touchLayer = new View(context);
        // Added last, so the layer lies above the player and title and receives the taps; each
        // listener captures its own index.
        touchLayer.setOnClickListener(v -> select(index));
        cell.addView(touchLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        List<VideoModel> videos = new ArrayList<>();
        // 与直播页相同，直播地址加ijklivehook:前缀
        videos.add(new VideoModel("ijklivehook:" + channel.liveurl, channel.title == null ? "" : channel.title,
                null, false, 0));
        // Each player starts as soon as its cell is built, so all channels play at once.
        player.setVideos(videos).start();

        // Players and cells are appended in the same order as channels, keeping the three lists'
        // indexes aligned.
        players.add(player);
        cells.add(cell);
        return cell;
    }

    private void select(int index) {
        // Repaints every cell so only the chosen one has the theme color; tapping the selected
        // cell again keeps it selected.
        selectedIndex = index;
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setBackgroundColor(i == index
                    ? ContextCompat.getColor(getContext(), R.color.theme_color) : Color.BLACK);
        }
    }

    /**
     * 打开选中频道的直播页；没有选中时什么也不做
     */
    public void openSelectedChannel() {
        // Returns when nothing is selected.
        if (selectedIndex < 0 || selectedIndex >= channels.size()) {
            return;
        }
        LiveDataResponse.LiveData.TvData channel = channels.get(selectedIndex);
        ActivityLauncher.openLivePlayer(getContext(), channel.title, channel.tid, channel.catid);
    }

    public void pauseAll() {
        for (LiveIjkVideoView player : players) {
            player.pause();
        }
    }

    public void resumeAll() {
        for (LiveIjkVideoView player : players) {
            player.resume();
        }
    }

    /**
     * The list is cleared after release, so a second call does nothing; the cells and views stay
     * until setVideoUrls rebuilds them.
     */
    public void releasePlayers() {
        for (LiveIjkVideoView player : players) {
            player.release();
        }
        players.clear();
    }
}
