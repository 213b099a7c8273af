/*
 * Shows the wheel game's rules text fetched from the server. initViews sends the request once per
 * view creation. Only a reply with status "ok" and non-null data sets tvRule. Any other reply
 * leaves the text as the layout defines it.
 */
package com.belvenix.fragment.hudong;

import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.WheelRuleResponse;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

public class WheelRuleFragmentStandard extends BaseFragment {

    @Bind(R.id.tv_rule)
    TextView tvRule;

    @Override
    protected int getContentView() {
        return R.layout.fragment_wheel_rule_standard;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadRules();
    }


    private void loadRules() {
        ApiRequests.loadWheelRules(getMyActivity(), new JsonResponseHandler<WheelRuleResponse>(WheelRuleResponse.class) {
            @Override
            public void onParsed(WheelRuleResponse result) {
                super.onParsed(result);
                if (result != null && "ok".equals(result.status) && result.data != null) {
                    // The rules string is shown as plain text exactly as the server returned it.
                    tvRule.setText(result.data.rules);
                }
            }
        });
    }
}
