package com.belvenix.contract;

import com.belvenix.listener.ShakeMarker;
import com.belvenix.entity.MyShowItem;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的秀条目 View 接口
 */
public interface MyShowItemView extends BaseUi<MyShowItemPresenter> {
    /**
     * 展示条目数据
     */
    void showItem(MyShowItem ugcItem);

    /**
     * 展示发布状态
     */
    void showPublishState(boolean published);

    /**
     * 展示上传/发布中状态
     */
    void showLoading();

    /**
     * 展示上传进度
     */
    void showUploadProgress(long current, long total, String title, ShakeMarker shakeMarker);
}
