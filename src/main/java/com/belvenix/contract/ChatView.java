/*
 * Takes a ChatBean list together with its page index, or a separate empty signal; its
 * PresenterView type argument is ChatModel.
 */
package com.belvenix.contract;

import com.belvenix.entity.bean.ChatBean;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface ChatView extends PresenterView<ChatModel> {
    void showChats(List<ChatBean> datas, int pageIndex);

    void showChatEmpty();

}
