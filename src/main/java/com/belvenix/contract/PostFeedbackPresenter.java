package com.belvenix.contract;

import java.util.List;

/**
 * 发布意见 Presenter 接口
 */
public interface PostFeedbackPresenter {
    /**
     * 发布意见
     *
     * @param feedbackType 意见类型
     * @param content      内容
     * @param phone        联系电话
     * @param userId       用户 ID
     * @param imageList    图片路径列表
     */
    void postFeedback(int feedbackType, String content, String phone, String userId, List<String> imageList);
}
