package com.belvenix.contract;

/**
 * 我的秀列表 Presenter 接口
 */
public interface MyShowListPresenter {
    /**
     * 加载列表
     *
     * @param page     页码
     * @param pageSize 每页数量
     * @param user     机会号
     */
    void loadShowList(int page, int pageSize, String user);
}
