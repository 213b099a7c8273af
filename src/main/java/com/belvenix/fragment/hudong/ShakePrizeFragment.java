/*
 * Runs an ad "shake for prize" screen and keeps a pull-to-refresh list of ad tasks in a sliding
 * drawer. A shake plays tree animations and a vibration, then after 2 s a frame animation and an
 * optional sound, and after 2 s more a prize request if the user is logged in. The detector is
 * unregistered at each shake and registered again only when the prize response arrives while the
 * fragment is not paused. The flag paused, kept by onPause and onResume, stops the delayed
 * request. The flag loading, set by refresh or the close button and cleared by the list response,
 * blocks overlapping list loads.
 */
package com.belvenix.fragment.hudong;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.LoginActivity;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ADShakeCheckOutResponse;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.io.IOException;

/**
 * 广告有奖摇一摇Fragment
 */
public class ShakePrizeFragment extends BaseFragment {

	@Bind(R.id.shakeBg)
	ImageView shakeBg;
	@Bind(R.id.imageViewFrameAnim)
	ImageView imageViewFrameAnim;
	
	@Bind(R.id.imageViewVoice)
	ImageView imageViewVoice;
	
	/**
	 * Played one after the other: animationListener starts verticalAnim when horizontalAnim ends.
	 */
	private Animation horizontalAnim;
	private Animation verticalAnim;
	private AnimationDrawable frameAnimation;//播放帧动画

	private Vibrator vibrator = null;
	private ShakeDetector shakeDetector = null;
	private SoundPool soundPool;
	private int soundId;
	private boolean paused = false;
	/**
	 * True from a refresh or button press until the list response is parsed; while true, further
	 * loads are ignored.
	 */
	private boolean loading;
	@Bind(R.id.slidingDrawer1)
	SlidingDrawer mDrawer;
	@Bind(R.id.handle)
	Button mDrawerBtn;
	@Bind (R.id.listViewShake)
	ListView listViewShake;
	@Bind (R.id.swipe_refresh)
	SwipeRefreshLayout swipeLayout;
	@Bind (R.id.textViewTips)
	TextView textViewTips;
	private SimpleListAdapter<ADShakeCheckOutResponse.DataBean.ListBean> adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupShake();
	}

	@Override
	protected void initViews() {
		super.initViews();
		loading = false;
		updateVoiceIcon();	
		loadShakeData();
	}

	private void setupShake() {
		// The pool holds at most one stream and one sample; if the asset cannot be opened, the
		// error is only printed and soundId keeps its default value.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AssetManager asset = getMyActivity().getAssets();
		try {
			AssetFileDescriptor afd = asset.openFd("shake.mp3");
			soundId = soundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		/**【Vibrator类】 * 控制手机的振动，需要在配置文件下添加振动的权限(VIBRATE)  */
		vibrator = (Vibrator) getMyActivity().getApplication()
				.getSystemService(Service.VIBRATOR_SERVICE);
		/**设置摇中的帧动画*/
		frameAnimation = (AnimationDrawable) imageViewFrameAnim.getBackground();

		horizontalAnim = AnimationUtils.loadAnimation(getMyActivity(),
				R.anim.shake_tree_horizontal);

		verticalAnim = AnimationUtils.loadAnimation(getMyActivity(),
				R.anim.shake_tree_vertical);

		horizontalAnim.setAnimationListener(animationListener);

		shakeDetector = new ShakeDetector(getMyActivity());
		shakeDetector.setListener(new ShakeDetector.ShakeListener() {

			@Override
			public void onShake() {
				// Shakes that arrive while the fragment is not attached are dropped, because the
				// views and activity are not usable then.
				if(!isAdded()||isDetached()||isRemoving()){
					return;
				}
				shakeBg.startAnimation(horizontalAnim);
				// Further shakes are ignored from here until requestPrize's response or onResume
				// registers the detector again.
				shakeDetector.unregister();
				vibrateDevice();
				// Timeline of one shake: at 0 s the tree animation and vibration start, at 2 s the
				// frame animation and sound, and at 4 s the prize request.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Calling stop before start makes the frame animation restart from its
						// first frame on every shake.
						frameAnimation.stop();
						if(imageViewFrameAnim==null){
							return;
						}
						imageViewFrameAnim.setVisibility(View.VISIBLE);
						frameAnimation.start();
						// Sound plays only when the stored voice_state/shakevoice flag is false,
						// which is the same flag that shows the "voice closed" icon.
						if(!PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice")){
							soundPool.play(soundId, 1, 1, 1, 0, 1); // 参数1 sampleID
																	// 参数2
																	// 左边量 参数3
																	// 右边量
																	// 参数4
																	// 优先权
																	// 参数5
																	// 循环次数
																	// 参数6
																	// 回放速度
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// If paused, no request is made and the detector stays
								// unregistered until onResume registers it.
								if(paused){
									return;
								}
								if (SessionStore.isLoggedIn()) {
									requestPrize();
								} else {
									// On this branch nothing re-registers the detector, so shaking
									// works again only after the next onResume, for example on
									// returning from the login page.
									ToastUtils.showToast(getMyActivity(), "请先登录才能参与摇积分！");
									ActivityLauncher.startPage(getMyActivity(),
											LoginActivity.class);
								}
							
							}

						}, 2000);
					}

				}, 2000);
			}

		});
		
		/** 【设置listener】 */
		mDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				// The handle's background switches to the down-pointing drawable when the drawer
				// opens; the close listener switches it back to the up drawable.
				if (!isRemoving() && !isDetached()) {
					mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shake_report_dragger_down));
					Animation mTranslateAnim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
					mTranslateAnim.setDuration(200);
					mTranslateAnim.setFillAfter(true);
				}
			}

		});
		mDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				if (!isRemoving() && !isDetached()) {
					mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shake_report_dragger_up));
					Animation mTranslateAnim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					mTranslateAnim.setDuration(200);
					mTranslateAnim.setFillAfter(false);
				}
			}
		});
		setupAdapter();
		//设置刷新事件
		swipeLayout.setOnRefreshListener(refreshListener);
	}
	
	private void setupAdapter() {
		// Each row shows the task's image, name and status text.
		adapter = new SimpleListAdapter<ADShakeCheckOutResponse.DataBean.ListBean>(getMyActivity(), R.layout.adtask_list_item) {
			@Override protected void convert(ViewHolderHelper helper, ADShakeCheckOutResponse.DataBean.ListBean item) {
				helper.loadImage(getFragment(), R.id.imageViewpic, item.task_img).
						setText2(R.id.textViewName, item.task_name).setText2(R.id.textViewPostStatus, item.status);
			}
		};
		listViewShake.setAdapter(adapter);
	}

	private void loadShakeData(){
		ApiRequests.checkoutAdShake (getMyActivity(), new
				JsonResponseHandler<ADShakeCheckOutResponse>(ADShakeCheckOutResponse.class) {
			@Override public void onParsed (ADShakeCheckOutResponse response) {
				if(!isAdded()){
					return;
				}
				loading = false;
				swipeLayout.setRefreshing (false);
				// A null response still stops the refresh spinner and clears loading, but leaves
				// the drawer and list unchanged.
				if (response == null || response.status == null) {
					return;
				}
				if ("ok".equals(response.status)) {
					// An "ok" with no tasks hides the drawer; otherwise the list is replaced, not
					// appended to.
					if (response.data == null || response.data.list == null || response.data.list
							.size() == 0) {
						mDrawer.setVisibility(View.GONE);
						return;
					}
					mDrawer.setVisibility(View.VISIBLE);
					adapter.clear ();
					adapter.addAll (response.data.list);
				} else if ("no".equals (response.status)) {
					// On "no", the drawer is hidden and the server message shown only when a list
					// is present and empty; any other "no" changes nothing.
					if (response.data != null && response.data.list != null && response.data.list.size() == 0) {
						mDrawer.setVisibility(View.GONE);
						ToastUtils.showToast(getMyActivity(),response.message);
					}
				}
			}
		});
	}
	
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A refresh is ignored while a load is pending; otherwise the request is sent after a
			// 300 ms delay.
			if (!loading) {
				loading = true;
				new Handler ().postDelayed(new Runnable() {
					@Override public void run () {
						loadShakeData();
					}
				}, 300);
			}
		}
	};
	
	private void requestPrize () {
		ApiRequests.loadLiveShake(getMyActivity(),new JsonResponseHandler<LiveShakeResponse> (LiveShakeResponse.class) {
			@Override public void onParsed (LiveShakeResponse response) {
				// The vibration is cancelled here in case its pattern is still running when the
				// response arrives.
				vibrator.cancel ();
				if (!paused) {
					shakeDetector.register (getMyActivity ());
				}
				if (response == null || response.status == null) {
					return;
				}
				// Both "ok" and "no" only show the server's message; any other status shows
				// nothing.
				if ("ok".equals (response.status)) {
					ToastUtils.showToast(getMyActivity(), response.message);
				} else if ("no".equals (response.status)) {
					ToastUtils.showToast(getMyActivity(), response.message);
				}
			}
		});
	}

	private void updateVoiceIcon(){
		if (PrefsHelper.getBoolean3(getMyActivity(),
				"voice_state", "shakevoice")) {
			// A true flag means sound is off, so the closed icon is shown.
			imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
		}else{
			imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
		}
	}
	
	@OnClick(R.id.buttonClose)
	public void buttonClose(){
		// Reloads the task list under the same loading guard as pull-to-refresh.
		if (!loading) {
			loading = true;
			loadShakeData();
		}
	}

	private void vibrateDevice() {
		// The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms, 1400 ms in
		// all; -1 means it does not repeat.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	private AnimationListener animationListener = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			shakeBg.startAnimation(verticalAnim);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers onResume running while shakeDetector has not been created yet.
		if (shakeDetector != null) {
			shakeDetector.register(getMyActivity());
		}
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (shakeDetector != null) {
			shakeDetector.unregister();
		}
		// Read by the delayed prize runnable and by requestPrize, so a shake that began before the
		// pause neither requests a prize nor re-registers the detector.
		paused = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shakeDetector != null) {
			shakeDetector.unregister();
		}
		if (soundPool != null) {
			// Releases the loaded sample and the pool's resources once the fragment is destroyed.
			soundPool.release();
		}
	}

	@OnClick(R.id.imageViewVoice)
	 public void onclick() {
		// Toggles the sound setting: for example, a stored true shows the open icon and stores
		// false, so the next shake plays the sound.
		boolean show = PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice");		 
		if (show) {
			imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
		}else{
			imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
		}
		PrefsHelper.putBoolean(getMyActivity(), "voice_state", "shakevoice", !show);
	}

	@Override
	protected int getContentView() {
		// Layout that supplies every view bound into this fragment.
		return R.layout.activity_liveshake;
	}

}
