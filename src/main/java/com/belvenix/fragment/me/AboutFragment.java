/*
 * About screen. It shows the app's version name. A long press on the logo opens PayActivity. Taps
 * on the score and protocol views reach onClick, which either starts rating the app or opens the
 * protocol page titled with str_protocol. The @Bind fields are filled by
 * AboutFragment$$ViewBinder.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.PayActivity;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppInfo;
import com.belvenix.util.BroadcastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AboutFragment extends BaseFragment {
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.logo)
    ImageView logo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvVersion.setText(AppInfo.getVersionName(getHostActivity()));
        logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ActivityLauncher.startActivity(getContext(),PayActivity.class);
                // Returning false leaves the long press unconsumed, as Android defines the return
                // value.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_score, R.id.tv_protocol})
    public void onClick(View view) {
		 // The enter and exit trace calls bracket the switch, so a view matching neither case
		 // still reaches the exit call.
		 NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_score:
                BroadcastUtils.rateApp(getHostActivity());
                break;
            case R.id.tv_protocol:
                // The number 51 and the localized protocol string are passed through unchanged to
                // openCommon.
                ActivityLauncher.openCommon(getHostActivity(), 51, getHostActivity().getString(R.string.str_protocol));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
