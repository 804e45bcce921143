package com.belvenix.contract;

import com.belvenix.listener.ShakeMarker;
import com.belvenix.entity.UgcItem;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * UGC View 接口
 */
public interface UgcView extends BaseUi<UgcPresenter> {

    /**
     * 展示 UGC 条目数据
     */
    void showUgcItem(UgcItem ugcItem);

    /**
     * 展示发布状态
     */
    void showPublishState(boolean isPublished);

    /**
     * 展示上传/发布中状态
     */
    void showLoading();

    /**
     * 展示上传进度
     */
    void showUploadProgress(long current, long total, String title, ShakeMarker shakeMarker);

}
