/*
 * Shows one image on its own screen with a black status bar: initViews loads the address from the
 * intent extra named pic into imageViewShow, and click() just finishes the activity.
 */
package com.belvenix.act;

import android.widget.ImageView;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 商家/活动大图：extra pic 为图片地址，点击图片关闭
 */
@NBSInstrumented
public class ShopDetailPicActivity extends BaseActivity {

    ImageView imageViewShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail_pic;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initViews() {
        ImageLoader.displayImage(this, getIntent().getStringExtra("pic"), imageViewShow);
    }

    void click() {
        finish();
    }
}
