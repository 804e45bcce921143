package com.belvenix.contract;

/**
 * 地址选择 Presenter 接口
 */
public interface AddressPresenter {
    /**
     * 加载地址数据
     */
    void loadAddresses();
}
