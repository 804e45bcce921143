package com.belvenix.contract;

import com.belvenix.entity.MainMenuItem;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 首页菜单 View 接口
 */
public interface MainMenuView extends BaseUi<MainMenuPresenter> {
    /**
     * 展示菜单项
     */
    void showMenuItems(List<MainMenuItem> menuItems);
}
