package com.belvenix.contract;

import com.belvenix.entity.MyShowItem;

/**
 * 我的秀条目 Presenter 接口
 */
public interface MyShowItemPresenter {

    /**
     * 保存条目
     */
    void saveShowItem(String filePath, MyShowItem item);

}
