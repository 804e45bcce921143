/*
 * Shows the detail of a single post identified by a tid. newInstance puts the tid in the
 * arguments, and initData reads it back, sets up the image grid's adapter, then requests the post.
 * When an "ok" response arrives, bindPost fills the text views, the video thumbnail and the image
 * grid. It also records videoAddr and title, which videoClick later passes to the player.
 */
package com.belvenix.fragment.hudong.ugc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.MyUgcDetailResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.gridview.NoScrollGridView;

import java.util.ArrayList;

public class MyUGCDetailFragment extends BaseFragment {

    /**
     * The "tid" key must match the one initData reads. A fragment created some other way has no
     * arguments, and getArguments would return null there.
     */
    public static MyUGCDetailFragment newInstance(String tid) {
        MyUGCDetailFragment fragment = new MyUGCDetailFragment();
        Bundle args = new Bundle();
        args.putString("tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_ugc_detail;
    }
    private SimpleListAdapter imageAdapter;
    private String tid;
    private String videoAddr,title;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_dateline)
    TextView tv_dateline;
    @Bind(R.id.tv_record_count)
    TextView tv_record_count;
    @Bind(R.id.gv_my_ugc_pictrue)
    NoScrollGridView gv_my_ugc_pictrue;
    @Bind(R.id.layout_video)
    View layout_video;
    @Bind(R.id.iv_video_thumb)
    ImageView iv_video_thumb;

    @Override
    protected void initData() {
        super.initData();
        tid = getArguments().getString("tid");
        // Each grid cell loads its image's URL into the cell's iv_picture view.
        imageAdapter = new SimpleListAdapter<MyUgcDetailResponse.PostEntity.ImageEntity>(getActivityContext(), R.layout.item_my_ugc_detail_image) {
            @Override
            protected void convert(AdapterHelper helper, MyUgcDetailResponse.PostEntity.ImageEntity item) {
                helper.loadImage(MyUGCDetailFragment.this.getImageContext(), R.id.iv_picture, item.getUrl());
            }
        };

        // The adapter is attached before the request starts, so bindPost only has to add items to
        // it.
        gv_my_ugc_pictrue.setAdapter(imageAdapter);

        fetchDetail();
    }

    private void bindPost(MyUgcDetailResponse response) {
        // A response without a post leaves every view in its layout state. Each text field is set
        // only when non-null, and is trimmed before display.
        if (response.getPost() != null) {
            if (response.getPost().getContent() != null) {
                tv_content.setText(response.getPost().getContent().trim());
            }
            if (response.getPost().getTitle() != null) {
                tv_title.setText(response.getPost().getTitle().trim());
                // title is kept only when present. Otherwise videoClick sends the player a null
                // title.
                title =  response.getPost().getTitle().trim();
            }
            if (response.getPost().getDateline() != null) {
                tv_dateline.setText(response.getPost().getDateline().trim());
            }
            // The record value is turned into a string and used as the format argument, so a
            // record of 3 fills the resource's placeholder with "3".
            tv_record_count.setText(String.format(getString(R.string.ugc_uploaded_record_count), String.valueOf(response.getPost().getRecord())));

            // The video section is shown only when the post has a video thumbnail
            if (!StringUtils.isEmpty(response.getPost().getVideothumb())) {
                ImageLoader.displayFragmentImage(getImageContext(), response.getPost().getVideothumb(), iv_video_thumb);
                layout_video.setVisibility(View.VISIBLE);
                // videoAddr is taken only when a thumbnail exists. Without one the video area is
                // GONE, so it cannot be tapped.
                videoAddr = response.getPost().getVideoaddr();
            } else {
                layout_video.setVisibility(View.GONE);
            }

            if (response.getPost().getImage() != null) {
                imageAdapter.addAll(response.getPost().getImage());
            }
        }
    }

    private void fetchDetail() {
        // The second argument is always the constant 1. The handler parses the reply into
        // MyUgcDetailResponse before calling onParsed.
        ApiClient.loadUgcDetail(getActivityContext(), 1, tid, new ObjectResponseHandler<MyUgcDetailResponse>(MyUgcDetailResponse.class) {
            @Override
            public void onParsed(MyUgcDetailResponse response) {
                super.onParsed(response);
                // Writing "ok".equals tolerates a null status. Any other status, or a null
                // response, leaves the screen unfilled.
                if (response!=null&&"ok".equals(response.status)) {
                    bindPost(response);
                }
            }
        });

    }

    @OnClick(R.id.layout_video)
    void videoClick() {
        // The player takes a list of addresses, so the single videoAddr is wrapped in one. An
        // empty string is passed as the third argument.
        ArrayList<String> list = new ArrayList<>();
        list.add(videoAddr);
        ActivityLauncher.openPlayer(getActivityContext(), title, "", list);
    }

}
