/*
 * Binds ChatFragment's message list, text input and swipe-refresh layout by id and routes taps on
 * the send button to the fragment's onClick through a debouncing listener; unbind clears the three
 * fields so the fragment keeps no views after teardown.
 */
package com.belvenix.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class ChatFragment$$ViewBinder<T extends com.belvenix.fragment.me.ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is absent from source,
    // so the layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'lvChat'");
    target.lvChat = finder.castView(view, R.id.lv_chat, "field 'lvChat'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    // The send button gets only a listener and no field, which is why unbind clears just three
    // fields.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvChat = null;
    target.etContent = null;
    target.swipeRefreshLayout = null;
  }
}
