/*
 * Wraps the two chat calls of ApiRequests so a ChatView receives the results: fetchChatMessages
 * loads messages and sendChatMessage posts one, each through a JsonResponseHandler whose callbacks
 * update the view. Both methods return at once when context or view is null, and sendChatMessage
 * casts context to Activity for its loading dialog.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.ChatResponse;
import com.belvenix.entity.SendMessageResponse;
import com.belvenix.contract.ChatView;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;

/**
 * 接口加载器
 */
public class ChatHelper {
    /**
     * 聊天接口
     */
    public void fetchChatMessages(final Context context, int toid, String lastid, final ChatView view) {
        // Nothing is requested when either argument is null, so no callback can touch a missing
        // view.
        if (context == null || view == null) {
            return;
        }
        ApiRequests.loadChatMessages(context, toid, lastid, new JsonResponseHandler<ChatResponse>(ChatResponse.class) {
            @Override
            public void onParsed(ChatResponse chatResponse) {
                super.onParsed(chatResponse);
                if (chatResponse == null || chatResponse.status == null) {
                    return;
                }
                // An empty or missing list is not forwarded; the flag 0 here differs from the 1
                // that sendChatMessage passes for a sent message.
                if (chatResponse.data != null && chatResponse.data.size()>0) {
                    view.showChats(chatResponse.data, 0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whatever the parse produced, so the view gets showChatEmpty even after
                // showChats and must cope with both calls.
                view.showChatEmpty();
            }
        });
    }

    /**
     * 发信息接口
     */
    public void sendChatMessage(final Context context, String toid, String content, final ChatView view) {
        if (context == null || view == null) {
            return;
        }
        ApiRequests.sendChatMessage(context, toid, content, new JsonResponseHandler<SendMessageResponse>
                (SendMessageResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException here.
                LoadingDialog.getInstance((Activity) context).show();
            }

            @Override
            public void onParsed(SendMessageResponse sendMessageResponse) {
                super.onParsed(sendMessageResponse);
                if (sendMessageResponse == null || sendMessageResponse.status == null
                        || sendMessageResponse.data == null) {
                    return;
                }
                // Only a status of exactly "ok" appends the sent data; any other status shows the
                // server message instead.
                if (sendMessageResponse.status.equals("ok")) {
                    view.showChats(sendMessageResponse.data, 1);
                } else {
                    ToastUtils.showToast(context, sendMessageResponse.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the same dialog instance that onStart showed.
                LoadingDialog.getInstance((Activity) context).dismiss();
            }
        });
    }
}
