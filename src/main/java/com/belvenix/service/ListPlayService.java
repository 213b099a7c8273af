/*
 * Keeps one video view for the service's lifetime and can show it in a floating overlay window
 * placed at the top-right of the screen. A bound client gets the service through LocalBinder and
 * calls addFloatView, removeFloatView and resumeFloatView. The added flag records whether the
 * overlay is in the window manager, and each of these methods, and the broadcast receiver, checks
 * it. Pressing home or opening recent apps pauses playback and hides the overlay, and
 * resumeFloatView undoes both.
 */
package com.belvenix.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.widget.videoview.CutvVideoView;
import com.belvenix.widget.videoview.PlayController;
import com.devlin_n.videoplayer.listener.MyVideoListener;
import com.devlin_n.videoplayer.player.VideoModel;
import com.devlin_n.videoplayer.util.WindowUtil;
import com.devlin_n.videoplayer.widget.FloatView;

import java.util.List;

public class ListPlayService extends Service {
	private CutvVideoView videoView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private FloatView floatView;
	private boolean added;
	private HomeKeyReceiver receiver;
	/**
	 * Attached only while the overlay is shown, so finished playback is reported to
	 * ListPlayServiceManager only from floating mode.
	 */
	private MyVideoListener videoListener=new MyVideoListener() {
		@Override
		public void onComplete() {
			super.onComplete();
			ListPlayServiceManager.onPlayComplete();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not recreate this service after killing it.
		return START_NOT_STICKY;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		receiver=new HomeKeyReceiver();
		// The close-system-dialogs broadcast carries a "reason" extra that tells home key and
		// recent apps apart.
		final IntentFilter filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(receiver, filter);
		// Created once with the application context and reused every time the overlay is added; it
		// is released in onDestroy.
		videoView=new CutvVideoView(getApplicationContext());
		initFloatView();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}
	@Override
	public void onDestroy() {
		// The overlay is detached from the window before the player is released.
		unregisterReceiver(receiver);
		removeFloatView();
		videoView.release();
		super.onDestroy();
	}

	public CutvVideoView getVideoView() {
		return videoView;
	}

	//初始化悬浮窗
	private void initFloatView() {
		//获取WindowManager
		windowManager = WindowUtil.getWindowManager(getApplicationContext());
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		int width = WindowUtil.dp2px(getApplicationContext(), 200f);
		// The height keeps a 4:3 ratio: at a density of 2, 200dp is 400px wide and 300px high.
		int height = width * 3 / 4;
		layoutParams.width = width;
		layoutParams.height = height;
		int screenWidth = WindowUtil.getScreenWidth(getApplicationContext());
		// With START|TOP gravity, x is measured from the left, so 1080 - 400 = 680 puts the right
		// edge on the screen edge.
		layoutParams.x = screenWidth - width;
		layoutParams.y = 0;
		//设置好悬浮窗的参数
		//悬浮窗默认显示以右上角为起始坐标
		//自定义的FloatView
		floatView = new FloatView(getApplicationContext(), windowManager, layoutParams);
	}
	public void addFloatView(){
		//如果还没有添加，才能添加，否则会报错。用added变量来控制。
		if (!added) {
			// A new controller is created on each add and seeded with the view's current states,
			// so the overlay shows whether playback is under way.
			PlayController controller = new PlayController(getApplicationContext());
			//实现控制器的状态同步
			controller.setPlayState(videoView.getCurrentState());
			controller.setPlayerState(videoView.getCurrentPlayerState());
			List<VideoModel> videoModels = videoView.getVideoList();
			if (videoModels != null) {
				for (VideoModel model : videoModels) {
					//更新为悬浮窗的控制器
					model.controller = controller;
				}
			}
			//重新设置控制器
			videoView.setVideoController(controller);
			videoView.setVideoListener(videoListener);
			floatView.addView(videoView);
			windowManager.addView(floatView, layoutParams);
			added = true;
		}
	}
	public void removeFloatView(){
		//如果已经移除了，就不用再移，否则会报错。同样使用added变量来控制。
		if (added) {
			windowManager.removeView(floatView);
			// Clearing the listener stops completion reports once the overlay is gone.
			videoView.setVideoListener(null);
			floatView.removeAllViews();
			added = false;
		}
	}

	public boolean isAdded() {
		return added;
	}

	public class LocalBinder extends Binder {
		public ListPlayService getService() {
			//返回Service对象，方便外部调用Service中的方法
			return ListPlayService.this;
		}
	}
	public void resumeFloatView() {
		// This only acts while the overlay is attached, undoing the pause and the GONE set by the
		// receiver.
		if (added) {
			//恢复播放
			videoView.resume();
			floatView.setVisibility(View.VISIBLE);
		}
	}
	private class HomeKeyReceiver extends BroadcastReceiver{
		private final String reasonKey="reason";
		private final String homeKeyValue="homekey";
		private final String recentAppsValue="recentapps";
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action=intent.getAction();
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				final String reason=intent.getStringExtra(reasonKey);
				if(reason!=null){
					// Both reasons pause and hide, but the overlay stays attached, so added
					// remains true.
					if(reason.equals(homeKeyValue)&&added){
						videoView.pause();
						floatView.setVisibility(View.GONE);
					}
					if(reason.equals(recentAppsValue)&&added){
						videoView.pause();
						floatView.setVisibility(View.GONE);
					}

				}
			}
        }
    }
}
