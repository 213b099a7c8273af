/*
 * Fills an address form from intent extras, remembers the optional "mid" id, and wires a save
 * button plus a delete button that only shows when mid is set. Saving trims all five fields and
 * rejects the form locally if name, zone or street is empty or the phone fails
 * Validator.isPhoneNumber. Otherwise it sends the data with mid through
 * ApiRequests.saveMailAddress, while delete sends mid through ApiRequests.loadMailAddressDetail.
 * Both server replies are handled the same way: any message is toasted, and only status "ok"
 * closes the screen.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.AddressResponse;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 编辑或新增收货地址。从 AddressActivity 点选地址时带着 "mid"、"name"、"phone"、"zone"、
 * "street"、"postcode" 进入，保存时按 mid 修改，也可删除；不带 mid 时新增。保存或删除成功后关闭，
 * AddressActivity 在 onResume 里重新加载列表。
 */
@NBSInstrumented
public class EditAddrActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * The five inputs are looked up once in initViews and read again on every save.
     */
    private EditText editTextName;
    private EditText editTextPhone;
    private EditText editTextZone;
    private EditText editTextStreet;
    private EditText editTextPostcode;
    /**
     * Null when the screen was opened without the "mid" extra; it decides delete-button visibility
     * and is passed unchanged to both the save and delete requests.
     */
    private String mid;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_addr;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.ld_title_edit_addr);
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextZone = (EditText) findViewById(R.id.editTextZone);
        editTextStreet = (EditText) findViewById(R.id.editTextStreet);
        editTextPostcode = (EditText) findViewById(R.id.editTextPostcode);

        Intent intent = getIntent();
        mid = intent.getStringExtra("mid");
        editTextName.setText(intent.getStringExtra("name"));
        editTextPhone.setText(intent.getStringExtra("phone"));
        editTextZone.setText(intent.getStringExtra("zone"));
        editTextStreet.setText(intent.getStringExtra("street"));
        editTextPostcode.setText(intent.getStringExtra("postcode"));

        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                saveAddress();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 修改已有地址时可以删除
        View buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setVisibility(mid == null ? View.GONE : View.VISIBLE);
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                deleteAddress();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * loadMailAddressDetail 发送的是 op=del，即删除该地址
     */
    private void deleteAddress() {
        ApiRequests.loadMailAddressDetail(this, mid, new JsonResponseHandler<AddressResponse>(AddressResponse.class) {
            @Override
            public void onParsed(AddressResponse result) {
                // A null parse result returns silently, leaving the screen open and showing no
                // message.
                if (result == null) return;
                // The server message is toasted for any status, before the status check decides
                // whether to close.
                if (!Validator.isEmpty(result.message)) {
                    ToastUtils.showToast(EditAddrActivity.this, result.message);
                }
                // Only an exact "ok" closes the screen; any other status, or a null status, keeps
                // the form open for another attempt.
                if ("ok".equals(result.status)) {
                    finish();
                }
            }
        });
    }

    private void saveAddress() {
        AddressResponse.AddressData data = new AddressResponse().new AddressData();
        // Trimming each value first means a field of only spaces reaches the checks below as an
        // empty string.
        data.name = editTextName.getText().toString().trim();
        data.phone = editTextPhone.getText().toString().trim();
        data.zone = editTextZone.getText().toString().trim();
        data.street = editTextStreet.getText().toString().trim();
        data.postcode = editTextPostcode.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure, so a form missing a street
        // and holding an invalid phone only reports the incomplete-address message.
        if (Validator.isEmpty(data.name) || Validator.isEmpty(data.zone) || Validator.isEmpty(data.street)) {
            ToastUtils.showToastRes(this, R.string.ld_addr_incomplete);
            return;
        }
        // The phone is checked only after the required fields pass, and on the trimmed value.
        if (!Validator.isPhoneNumber(data.phone)) {
            ToastUtils.showToastRes(this, R.string.error_invalid_phone);
            return;
        }

        // mid 为 null 时新增，否则修改该地址；pid、cid 随地址数据发送
        ApiRequests.saveMailAddress(this, data, mid, String.valueOf(data.pid), String.valueOf(data.cid),
                new JsonResponseHandler<AddressResponse>(AddressResponse.class) {
                    @Override
                    public void onParsed(AddressResponse result) {
                        // Same handling as for delete: null is ignored, a non-empty message is
                        // toasted, and only status "ok" finishes.
                        if (result == null) return;
                        if (!Validator.isEmpty(result.message)) {
                            ToastUtils.showToast(EditAddrActivity.this, result.message);
                        }
                        if ("ok".equals(result.status)) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Post-create and post-resume events are reported to NBSEventTraceEngine under the runtime
     * class name before BaseActivity handles them.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
