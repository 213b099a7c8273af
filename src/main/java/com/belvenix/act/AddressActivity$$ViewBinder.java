/*
 * Looks up the address list and new-address button in a view source, assigns them to the
 * AddressActivity's fields, sends button clicks to the activity's onClick, and clears both fields
 * again on unbind.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the string names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.address_list, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.buttonNewAddress, "field 'buttonNewAddress' and method 'onClick'");
    target.buttonNewAddress = finder.castView(view, R.id.buttonNewAddress, "field 'buttonNewAddress'");
    // The debouncing listener filters out repeated rapid clicks before calling target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the listener stays set on the button view.
    target.addressList = null;
    target.buttonNewAddress = null;
  }
}
