package com.belvenix.contract;

/**
 * 首页菜单 Presenter 接口
 */
public interface MainMenuPresenter {

}
