/*
 * Builds a plain untitled dialog in code: the message text above a confirm button aligned to the
 * end, and the button only dismisses. showDialog and display both just call show.
 */
package com.belvenix.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;

/**
 * 网页发来的提示消息：一段文字和一个确定按钮
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels for the current screen density.
        int padding = DensityUtils.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is half the rest, 8dp against 16dp, so less space sits under the button.
        layout.setPadding(padding, padding, padding, padding / 2);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);

        Button confirmButton = new Button(context);
        confirmButton.setText(R.string.confirm);
        // Confirm only dismisses; no result goes back to the caller.
        confirmButton.setOnClickListener(this::onConfirmClick);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // END puts the button on the trailing side in either layout direction.
        buttonParams.gravity = Gravity.END;
        layout.addView(confirmButton, buttonParams);

        setContentView(layout);
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    public void showDialog() {
        show();
    }

    public void display() {
        show();
    }
}
