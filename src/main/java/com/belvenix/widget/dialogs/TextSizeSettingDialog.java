/*
 * Lets the user pick one of five text sizes. The choice is stored in preferences as an index from
 * 0 to 4 under "textSize", highlighted in the dialog, and posted on EventBus as a
 * TextSizeChangeEvent carrying the matching TEXT_SIZES percentage. On every show, the stored index
 * is read back and applied, with 2 (100) used when none is saved. Showing the dialog therefore
 * re-saves the index and posts the event again.
 */
package com.belvenix.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvenix.util.PrefsHelper;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TextSizeSettingDialog extends Dialog implements View.OnClickListener {
	/**
	 * 文本大小对应的比例，100表示100%，50表示50%，
	 * 特小，小，正常，大，特大
	 */
	public static int[] TEXT_SIZES = { 50, 75, 100, 150, 200 };
	/**
	 * Labels parallel to TEXT_SIZES, by index.
	 */
	public static String[] TEXT_SIZE_NAMES = { "特小", "小", "正常", "大", "特大" };
	private Context context;
	private TextView smallestText, smallerText, normalText, largerText,
			largestText;
	/**
	 * Ordered like TEXT_SIZES, so a list index is also the size index passed to applyTextSize.
	 */
	private List<TextView> textViews;

	private int selectedColor = Color.BLUE;

	public TextSizeSettingDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		initViews();
	}

	protected void refreshTextSize() {
		if (context == null)
			return;
		int threshold = PrefsHelper.getInt(context, "com.belvenix.weinan.PRE",
				"textSize", -1);
		if (threshold == -1)
			threshold = 2; // 正常
		applyTextSize(threshold);
	}

	private void initViews() {
		setContentView(R.layout.pop_window_font_setting);

		smallestText = (TextView) findViewById(R.id.tv_textsize_smallest);
		smallerText = (TextView) findViewById(R.id.tv_textsize_smaller);
		normalText = (TextView) findViewById(R.id.tv_textsize_normal);
		largerText = (TextView) findViewById(R.id.tv_textsize_lager);
		largestText = (TextView) findViewById(R.id.tv_textsize_lagest);

		smallestText.setOnClickListener(this);
		smallerText.setOnClickListener(this);
		normalText.setOnClickListener(this);
		largerText.setOnClickListener(this);
		largestText.setOnClickListener(this);
		// A click on the surrounding frame falls to the default branch of onClick and dismisses
		// the dialog.
		findViewById(R.id.framelayout).setOnClickListener(this);

		textViews = new ArrayList<>();
		textViews.add(smallestText);
		textViews.add(smallerText);
		textViews.add(normalText);
		textViews.add(largerText);
		textViews.add(largestText);

		// Anchors the dialog to the bottom-right corner of the screen.
		getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
		switch (v.getId()) {
		// Each option maps to its index in TEXT_SIZES; for example, "larger" gives 3, which is 150
		// percent.
		case R.id.tv_textsize_smallest:
			applyTextSize(0);
			break;
		case R.id.tv_textsize_smaller:
			applyTextSize(1);
			break;
		case R.id.tv_textsize_normal:
			applyTextSize(2);
			break;
		case R.id.tv_textsize_lager:
			applyTextSize(3);
			break;
		case R.id.tv_textsize_lagest:
			applyTextSize(4);
			break;
		default:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Greys every option, colors the chosen one, saves the index and posts the percentage.
	 * Example: i = 4 saves 4 and posts 200. The method returns early without a context or when i
	 * is negative.
	 */
	private void applyTextSize(int i) {
		if (context == null || i > textViews.size() || i < 0)
			return;
		for (TextView t : textViews)
			t.setTextColor(context.getResources().getColor(R.color.gray_middle));
		textViews.get(i).setTextColor(selectedColor);
		PrefsHelper.putInt(context, "com.belvenix.weinan.PRE", "textSize", i); // 0代表特小
		EventBus.getDefault().post(new TextSizeChangeEvent(TEXT_SIZES[i]));
	}

	@Override
	public void show() {
		super.show();
		refreshTextSize();
	}
}
