/*
 * Connects the registration form in RegisterActivity's layout. The mobile, SMS-code and
 * invite-code inputs and the get-code and register buttons are found as required views and cast
 * into matching fields. Both buttons get a debouncing listener that calls click, so click must
 * tell them apart by view id. Unbind nulls all five fields so the activity drops its view
 * references, while the listeners stay attached to the views.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from the inflated layout, so every id
        // bound here must exist in it.
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
        target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
        // The description names both the field and the click method. This view is stored and also
        // given a listener.
        view = finder.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'click'");
        target.btnGetSmsCode = finder.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
        target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
        // The register button shares the same click handler as the get-code button, which is why
        // the handler needs the view id.
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'click'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etMobile = null;
        target.etSmsCode = null;
        target.btnGetSmsCode = null;
        target.etInviteCode = null;
        target.btnRegister = null;
    }
}
