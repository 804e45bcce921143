/*
 * Shows an image gallery in a PictureDetailFragment from the pics array and title, starting at the
 * index from the id extra, which is 0 when missing; the fragment updates currentPosition as the
 * user pages.
 */
package com.belvenix.act;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.PictureDetailFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图集浏览：extras pics（图片地址数组）、id（先显示的序号）、title
 */
@NBSInstrumented
public class PictureDetailActivity extends BaseActivity {

    /**
     * 当前显示的图片序号，由 PictureDetailFragment 翻页时更新
     */
    public int currentPosition;

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        currentPosition = getIntent().getIntExtra("id", 0);
        setTitleText(title);
        replaceFragment(PictureDetailFragment.newInstance(getIntent().getStringArrayExtra("pics"), currentPosition, title));
    }
}
