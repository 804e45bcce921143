package com.belvenix.contract;

import com.belvenix.entity.MyShowItem;

/**
 * 我的秀条目 Presenter 接口
 */
public interface MyShowItemPresenter {

    /**
     * 上传条目
     */
    void uploadMyShow(String categoryId, MyShowItem item);

}
