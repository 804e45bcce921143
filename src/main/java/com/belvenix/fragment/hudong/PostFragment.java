/*
 * Screen for writing a new post with a title, body text and up to nine pictures. initView reads
 * the forum id and post type from the arguments made by newInstance and sets up a horizontal list
 * of chosen images. The add-picture tap opens the photo picker, whose callback feeds file paths
 * back through addPictures. The send tap validates the text and hands everything to the presenter
 * supplied through setUiCallback, which then reports back through showSubmitState and
 * showPostResult.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.PostActivity;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.PostFeedbackPresenter;
import com.belvenix.contract.PostFeedbackView;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.presenter.TagSelectPresenter;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.PhotoPicker;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.widget.listview.HorizontalListView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表话题碎片
 */
@NBSInstrumented
public class PostFragment extends BaseFragment implements PostFeedbackView {
    //主题
    @Bind(R.id.et_my_show_title)
    EditText editTextTitle;
    @Bind(R.id.editTextContent)
    EditText editTextContent;
    @Bind(R.id.hlv)
    HorizontalListView hlv;
    //添加图片
    @Bind(R.id.iv_add_pic)
    ImageView ivAddPic;
    //发送
    @Bind(R.id.buttonSend)
    Button buttonSend;

    //帖子类型
    private int postType;

    private String forumId; // 板块ID
    /**
     * Created lazily on the first showSubmitState(true) and reused for later submissions.
     */
    private ProgressDialog progressDialog;

    //用于提交意见
    private PostFeedbackPresenter presenter;
    //已经选择的图片列表
    private SimpleListAdapter<String> picAdapter;

    //选择图片的结果
    private PictureConfig.OnSelectResultCallback selectResultCallback = new PictureConfig.OnSelectResultCallback() {
        /**
         * 回调方法，图片选取后回到当前页面
         * @param resultList 图片选择结果集合
         */
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // For each selected item the compressed path is used when the picker compressed it,
            // otherwise the original path, so the list holds one path per picked image in picker
            // order.
            ArrayList<String> fileList = new ArrayList<>();//选择的图片文件列表，已压缩的取压缩后的路径

            for (LocalMedia media : resultList) {
                if (media.isCompressed()) {
                    fileList.add(media.getCompressPath());
                } else {
                    fileList.add(media.getPath());
                }
            }

            //把选择的图片加到提交文件列表
            if (fileList.size() > 0) {
                addPictures(fileList);
            }
        }
    };

    @Override
    public void setUiCallback(Object uiCallback) {
        // The callback object is cast to PostFeedbackPresenter, so any other type throws
        // ClassCastException. It must be set before Send is tapped, because onClick calls the
        // presenter directly.
        setPresenter((PostFeedbackPresenter) uiCallback);
    }

    /**
     * Stores the forum id under "fid" and the type under "type"; initView reads those same keys
     * back, so the fragment must be created through this factory.
     */
    public static PostFragment newInstance(String fid, int type) {
        PostFragment postFragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("type", type);
        postFragment.setArguments(bundle);
        return postFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        forumId = getArguments().getString("fid");
        postType = getArguments().getInt("type");
        //初始化图片展示
        picAdapter = new SimpleListAdapter<String>(getHostActivity(),
                R.layout.item_ugc) {
            @Override
            protected void convert(final AdapterHelper helper,
                                   final String item) {
                // Each row loads its image from the file path and wires its delete icon to remove
                // that same path from the adapter, which frees a slot below the nine-picture
                // limit.
                ImageLoader.displayFile(getHostActivity(), new File(item),
                        helper.getView(R.id.item_iv_pic));
                helper.getView(R.id.item_iv_delete).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (picAdapter == null) return;
                                picAdapter.removeItem(item);
                            }
                        });

            }
        };
        hlv.setAdapter(picAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_pic;
    }

    @Override
    public Presenter createPresenter() {
        return new TagSelectPresenter(this, getHostActivity());
    }

    public void addPictures(List<String> fileList) {
        // Null or empty lists are ignored; picAdapter exists only after initView, so this must not
        // be called before the view is set up.
        if (fileList == null || fileList.size() == 0) return;
        picAdapter.addAll(fileList);
    }

    @OnClick({R.id.iv_add_pic, R.id.buttonSend})
    public void onClick(View v) {
        switch (v.getId()) {
            //发表
            case R.id.buttonSend:
                // Checks run in order: empty title, over 50 characters, under 5 characters, then
                // empty content. The first failure shows its message, shakes the send button and
                // stops. Example: "  abc " trims to "abc", length 3, passes the first two checks
                // and is rejected by the minimum-length check.
                String title = editTextTitle.getText().toString().trim();
                if ("".equals(title)) {
                    // 主题不能为空
                    ToastUtils.show(getHostActivity(), R.string.entertitle);
                    Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    return;
                }

                if (title.length() > 50) {
                    // 主题不能超过50个字
                    ToastUtils.show(getHostActivity(), R.string.controltitlelength);
                    Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    return;
                }

                if (title.length() < 5) {
                    ToastUtils.show(getHostActivity(), R.string.control_title_min_length);
                    Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    return;
                }

                String content = editTextContent.getText().toString().trim();
                if ("".equals(content)) {
                    // 内容不能为空
                    ToastUtils.show(getHostActivity(), R.string.entercontent);
                    Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    return;
                }
                // The adapter's current paths are sent as the picture list, which may be empty.
                presenter.postFeedback(postType, forumId, title, content, picAdapter.getItems());
                break;

            case R.id.iv_add_pic:
                // Caps pictures at nine: with 7 already chosen, the picker is opened for at most 9
                // - 7 = 2 more; at 9 or above only a toast is shown.
                final int imageCount = picAdapter.getCount();
                if (imageCount >= 9) {
                    ToastUtils.show(getHostActivity(), R.string.ugc_upload_picture_limit);
                    return;
                }
                PhotoPicker.openPhotoPicker(getHostActivity(), 9 - imageCount, selectResultCallback);
                break;
        }
    }

    //发表成功时把结果返回给上一页并关闭页面
    @Override
    public void showPostResult(PostFeedbackResponse res) {
        // On "ok" the server message is shown, and the host activity gets RESULT_OK with the
        // status extra and finishes; the host must be a PostActivity for the cast to succeed. On
        // "no" only the message is shown, and a null response or any other status does nothing.
        if (res != null && "ok".equals(res.status)) {
            ToastUtils.show(getHostActivity(), res.message);
            Intent intent = new Intent();
            intent.putExtra("status", res.status);
            PostActivity postActivity = (PostActivity) getHostActivity();
            postActivity.setResult(Activity.RESULT_OK, intent);
            postActivity.finish();
        } else if (res != null && "no".equals(res.status)) {
            ToastUtils.show(getHostActivity(), res.message);
        }
    }

    @Override
    public void showSubmitState(boolean show) {
        // Returns early when the fragment is detached, so a late presenter callback cannot reach a
        // missing activity.
        if (getHostActivity() == null || !isAdded()) return;

        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getHostActivity());
            }
            // The dialog is reconfigured on every show and cannot be cancelled, so it stays until
            // showSubmitState(false) dismisses it.
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.upload_feedback));
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void setPresenter(PostFeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    //标题、内容和图片是否都为空
    public boolean isInputEmpty() {
        // True only when the trimmed title, the trimmed content and the picture list are all
        // empty; any single entry makes it false.
        return StringUtils.isEmpty(
                editTextTitle.getText().toString().trim())
                && StringUtils.isEmpty(
                editTextContent.getText().toString().trim())
                && picAdapter.getItems().size() == 0;
    }
}
