/*
 * Binds comment list rows in a sectioned RecyclerView adapter. The library calls convertHead for
 * section header rows and convert for comment rows, and each one forwards to bindHeader or
 * bindComment. Header rows read the section's header text, and comment rows read the wrapped
 * entity in t. The Activity kept at construction is used for avatar loading.
 */
package com.belvenix.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.belvenix.android.R;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.util.StringUtils;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentListResponse.Comments, QuickAdapterHelper> {

    private Activity activity;

    public CommentAdapter(int layoutResId, int sectionHeadResId, Activity activity) {
        super(layoutResId, sectionHeadResId, null);
        this.activity = activity;
    }

    protected void bindHeader(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        helper.setText(R.id.tv_header_title, item.header);
    }

    protected void bindComment(QuickAdapterHelper helper, CommentListResponse.Comments comments) {
        CommentListResponse.CommentsEntity item = comments.t;
        // Shows the nickname, or the username when StringUtils.isEmpty reports the nickname as
        // empty.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.user.nickname)
                        ? item.user.username : item.user.nickname
                )
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_agree, String.valueOf(item.agreenum))
                .setText(R.id.tv_date, item.date);
        // The agree icon is disabled only when isAgree is 1, so any other value keeps it tappable.
        helper.getView(R.id.iv_agree).setEnabled(item.isAgree != 1);
        helper.loadImage(activity, R.id.iv_avatar, item.user.avator, R.drawable.ic_default_avatar);
        // Registers the agree icon with the library so that taps reach the adapter's child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.iv_agree);
        helper.setText(R.id.tv_location, item.address);
    }

    @Override
    protected void convert(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        bindComment(helper, item);
    }

    @Override
    protected void convertHead(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        bindHeader(helper, item);
    }
}
