package com.belvenix.contract;

import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的秀详情 View 接口
 */
public interface MyShowDetailView extends BaseUi<MyShowDetailPresenter> {
    /**
     * 展示详情
     */
    void showDetail(MyShowDetailResponse.DataBean detail);

    /**
     * 展示评论列表
     */
    void showComments(MyShowCommentListResponse response);

    /**
     * 展示点赞列表
     */
    void showLikes(MyShowLikeListResponse response);

    /**
     * 展示加好友结果
     */
    void showAddFriendResult(AddFriendResponse response);

    /**
     * 展示回复结果
     */
    void showReplyResult(MyShowReplyResponse response);

    /**
     * 展示点赞结果
     */
    void showLikeResult(BaseResponse response);

    /**
     * 展示是否已点赞
     */
    void showLikedState(BaseResponse response);

    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void hideLoading();
}
