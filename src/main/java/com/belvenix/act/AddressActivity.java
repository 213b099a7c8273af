/*
 * Lists the user's saved delivery addresses. On each resume the presenter is asked for them, and
 * it hands the results back through showAddresses. showAddresses refills both the local list and
 * the adapter, then hides the new-address button once any address exists. Tapping a row opens
 * EditAddrActivity with that row's fields as extras, while the button opens it with no extras.
 * Lifecycle points are also reported to the NetworkBench agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.AddressPresenter;
import com.belvenix.contract.AddressView;
import com.belvenix.entity.AddressResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.AddressPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddressActivity extends BaseActivity implements AddressView, TraceFieldInterface {

    /**
     * These fields are package-visible because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.address_list)
    ListView addressList;

    @Bind(R.id.buttonNewAddress)
    Button buttonNewAddress;


    /**
     * Stays null until the first showAddresses call; row clicks index into this list, not into the
     * adapter.
     */
    private List<AddressResponse.AddressData> addresses;
    private SimpleListAdapter<AddressResponse.AddressData> adapter;
    private AddressPresenter presenter;

    @Override
    public void bindPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BasePresenter setPresenter() {
        return new AddressPresenterImpl(this, this);
    }

    @Override
    protected void onResume() {
        // bindPresenter may not have run yet, so a resume with no presenter makes no request.
        if (null != presenter) {
            presenter.requestAddresses();
        }
        super.onResume();
    }

    @Override
    protected void initViews() {
        setTitle("我的收货地址");

        adapter = new SimpleListAdapter<AddressResponse.AddressData>(this,
                R.layout.item_myaddress) {
            @Override
            protected void convert(ViewHolderHelper helper, AddressResponse.AddressData item) {
                // A null item sets no text on its row.
                if (item == null) return;
                helper.setText2(R.id.textViewName, item.name)
                        .setText2(R.id.textViewPhone, item.phone)
                        .setText2(R.id.textViewZone, item.zone + item.street);

            }
        };
        addressList.setAdapter(adapter);

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Returns early when no addresses have been delivered, or when the position is
                // greater than the list size.
                if (addresses == null || addresses.size() < position) {
                    AppUtils.log(AppUtils.getTag(), AppUtils.getCallerInfo() + ",---serverAddressData=" + addresses);
                    // The exit event is also recorded on the early return, so every enter call is
                    // matched by an exit.
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                Intent intent = new Intent(AddressActivity.this, EditAddrActivity.class);
                // The extra keys must match the ones EditAddrActivity reads.
                intent.putExtra("mid", addresses.get(position).mid);
                intent.putExtra("name", addresses.get(position).name);
                intent.putExtra("phone", addresses.get(position).phone);
                intent.putExtra("zone", addresses.get(position).zone);
                intent.putExtra("street", addresses.get(position).street);
                intent.putExtra("postcode", addresses.get(position).postcode);

                startActivity(intent);
                // The transition must be set right after startActivity to apply to this launch.
                AddressActivity.this.overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
                NBSEventTraceEngine.onItemClickExit();

            }
        });
    }

    @OnClick(R.id.buttonNewAddress)
    void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.buttonNewAddress) {
            ActivityLauncher.startPage(this, EditAddrActivity.class);
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    public void showAddresses(List<AddressResponse.AddressData> serverAddressData) {
        // A null result is ignored, so the list shown last stays on screen.
        if (null == serverAddressData) return;

        if (addresses == null) addresses = new ArrayList<>();

        DebugLog.logInfo(AppUtils.getCallerInfo() + "data:" + serverAddressData.size());
        // The contents are replaced, not appended: the local list and the adapter both end up
        // holding exactly the server's items.
        addresses.clear();
        addresses.addAll(serverAddressData);
        adapter.clear();
        adapter.addAll(addresses);
        adapter.notifyDataSetChanged();

        // For example, two addresses hide the button, and zero addresses show it again.
        if (addresses.size() > 0) {
            buttonNewAddress.setVisibility(View.GONE);
        } else {
            buttonNewAddress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_address;
    }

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
