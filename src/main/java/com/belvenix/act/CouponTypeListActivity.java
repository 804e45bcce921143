/*
 * Shows the coupons of one category in a CouponCategoryFragment built from the cid, type and title
 * extras.
 */
package com.belvenix.act;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.CouponCategoryFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 某一分类的卡券列表：extras cid、type、title；type 为 "1" 时是搜索，标题栏换成输入框，按搜索键查询
 */
@NBSInstrumented
public class CouponTypeListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("type");
        setTitleText(title);
        final CouponCategoryFragment fragment = CouponCategoryFragment.newInstance(getIntent().getStringExtra("cid"), type, title);
        replaceFragment(fragment);
        // Only search mode (type "1") gets the input box; other types keep the plain title.
        if ("1".equals(type)) {
            final EditText input = new EditText(this);
            input.setHint(R.string.coupon_search_hint);
            input.setSingleLine();
            input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            input.setOnEditorActionListener((v, actionId, event) -> {
                // Each editor action sets the trimmed text as the fragment's search term and
                // reloads; the listener does not check which action was sent and always consumes
                // it.
                fragment.search(input.getText().toString().trim());
                fragment.loadData();
                return true;
            });
            setCustomView(input);
        }
    }
}
