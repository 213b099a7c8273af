/*
 * Declares two chat fetches, by channel id or by key and value, each passed a ChatView.
 */
package com.belvenix.contract;

import android.content.Context;

public interface ChatModel {
    void fetchChats(Context context, int channel_id, String key, ChatView view);

    void fetchChatsByKey(Context context, String key, String value, ChatView view);
}
