/*
 * Full-screen, focusable popup that shows one message string with a close button that dismisses
 * it.
 */
package com.belvenix.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MessagePopup extends PopupWindow {
	
	View contentView;
	
	/**
	 * Kept from the constructor, where its inflater service is used to build the layout.
	 */
	Activity activity;
	
	boolean cancelable;
	
	Button closeButton;
	
	TextView tipsView;
	
	/**
	 * Dispatches on the clicked view id. Only buttonClose dismisses, and any other id does
	 * nothing.
	 */
	View.OnClickListener closeListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			int id = v.getId();
			switch(id){
			case R.id.buttonClose:
				MessagePopup.this.dismiss();
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * Everything is built here: the showmsg layout is inflated, the close button is wired, and msg
	 * is put into the tips view before the layout becomes the content.
	 */
	public MessagePopup(Activity akt, boolean cancelable,String msg){
		super(akt);
		this.activity=akt;
		this.cancelable=cancelable;
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView=inflater.inflate(R.layout.showmsg, null);
		closeButton=(Button)contentView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(closeListener);
		tipsView=(TextView)contentView.findViewById(R.id.textViewTips);
		tipsView.setText(msg);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimTop);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}
}
