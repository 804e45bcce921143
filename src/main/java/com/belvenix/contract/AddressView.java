package com.belvenix.contract;

import com.belvenix.entity.AddressResponse;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 地址选择 View 接口
 */
public interface AddressView extends BaseUi<AddressPresenter> {
    /**
     * 展示地址列表
     */
    void showAddresses(List<AddressResponse.AddressData> addresses);
}
