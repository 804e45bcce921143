/*
 * Shows the prize-wheel rules. initView requests them once, and the text view is filled only when
 * the response has status "ok" and non-null data. A null result, any other status or missing data
 * leaves the text unchanged.
 */
package com.belvenix.fragment.hudong;

import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.WheelRuleResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class WheelRuleFragmentStandard extends BaseFragment {

    @Bind(R.id.tv_rule)
    TextView tvRule;

    @Override
    protected void initView() {
        super.initView();
        loadRule();
    }

    private void loadRule() {
        ApiClient.loadWheelRules(getHostContext(), new ObjectResponseHandler<WheelRuleResponse>(WheelRuleResponse.class) {
            @Override
            public void onParsed(WheelRuleResponse result) {
                super.onParsed(result);
                if (result == null || !"ok".equals(result.status) || result.data == null) {
                    return;
                }
                // The rules string is shown exactly as the server sent it.
                tvRule.setText(result.data.rules);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain tv_rule, because the view binder requires that view to be
        // present.
        return R.layout.fragment_wheel_rule_standard;
    }
}
