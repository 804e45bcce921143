/*
 * Builds a post made of a title, body text, up to nine pictures and at least one video, validates
 * it, and hands it to a presenter for upload. The shared myShowItem holds the picture paths, the
 * videos and the isUploaded flag, and every add or delete resets that flag. The presenter calls
 * back through showItem to offer a saved draft, through showUploadProgress and showPublishState
 * for dialogs, and through showLoading on success. Drafts are kept as Gson JSON in preferences,
 * written by checkExit and cleared after success or when the user declines.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.MyShowItem;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.listener.ShakeMarker;
import com.belvenix.listener.ShakeObserver;
import com.belvenix.contract.MyShowItemPresenter;
import com.belvenix.contract.MyShowItemView;
import com.belvenix.presenter.ContextShowPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CacheManager;
import com.belvenix.util.FileUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.PhotoPicker;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.widget.dialogs.DialogHelper;
import com.belvenix.widget.listview.HorizontalListView;
import com.google.gson.Gson;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyShowUploadFragment extends BaseFragment implements MyShowItemView  {


    @Bind(R.id.et_my_show_content)
    EditText etMyShowContent;
    @Bind(R.id.my_show_pic_listview)
    HorizontalListView ugc_pic_listview;
    @Bind(R.id.my_show_media_listview)
    HorizontalListView ugc_media_listview;
    @Bind(R.id.et_my_show_title)
    EditText etMyShowTitle;
    @Bind(R.id.btn_my_show_commit)
    Button btnMyShowCommit;

    /**
     * Read from the arguments in initViews and passed unchanged to uploadMyShow on commit.
     */
    private String fid;


    /**
     * Set only through setUiCallback or setUploader; commit dereferences it, so it must be
     * assigned before the button is pressed.
     */
    private MyShowItemPresenter uploader;
    private SimpleListAdapter<MyShowItem.MyShowVideo> videoAdapter;
    private SimpleListAdapter<String> picAdapter;
    /**
     * Replaced wholesale by fillData when a draft is restored, so the delete listeners and commit
     * read whichever instance is current.
     */
    private MyShowItem myShowItem;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private int videoCaptureRequestCode = 4;
    private int pickVideoRequestCode = 5;
    /**
     * Created on the first progress callback and reused for all later ones, so only one
     * compression dialog exists per fragment.
     */
    private DialogHelper compressDialog;
    private ProgressDialog uploadDialog;


    /**
     * The presenter passes itself here; anything that is not a MyShowItemPresenter fails the cast.
     */
    @Override
    public void setUiCallback(Object uiCallback) {
        setUploader((MyShowItemPresenter) uiCallback);
    }

    /**
     * initViews reads "fid" from the arguments, so the fragment must be created here; a bare
     * constructor leaves getArguments null.
     */
    public static MyShowUploadFragment newInstance(String fid) {
        MyShowUploadFragment fragment = new MyShowUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_my_show;
    }

    @Override
    public Presenter createPresenter() {
        return new ContextShowPresenter(this, getHostActivity());
    }

    /**
     * Both adapters use the same item layout; the video adapter additionally shows a media badge
     * and decodes a thumbnail file.
     */
    @Override
    protected void initViews() {
        super.initViews();
        fid = getArguments().getString("fid");
        myShowItem = new MyShowItem();
        // Each picture item is a local file path shown through ImageLoader.
        picAdapter = new SimpleListAdapter<String>(getHostActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(final AdapterHelper holder, final String item) {
                ImageLoader.displayFile(getHostActivity(), new File(item), holder.getView(R.id.item_iv_pic));
                holder.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The adapter and myShowItem.picturelist hold the same paths, so both are
                        // edited together to keep the upload data matching the screen.
                        picAdapter.removeItem(item);
                        myShowItem.picturelist.remove(item);
                        myShowItem.isUploaded = false;
                        // The list is hidden once empty and shown again by addPictures or
                        // fillData.
                        if (picAdapter.getCount() == 0) {
                            ugc_pic_listview.setVisibility(View.GONE);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        };

        videoAdapter = new SimpleListAdapter<MyShowItem.MyShowVideo>(getHostActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(final AdapterHelper holder, final MyShowItem.MyShowVideo item) {

                // The thumbnail is decoded synchronously from the cached file written by addVideo.
                holder.setImageBitmap(R.id.item_iv_pic, NBSBitmapFactoryInstrumentation.decodeFile(item.thumb, null));
                holder.getView(R.id.item_iv_media).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        videoAdapter.removeItem(item);
                        myShowItem.videoList.remove(item);
                        myShowItem.isUploaded = false;
                        if (videoAdapter.getCount() == 0) {
                            ugc_media_listview.setVisibility(View.GONE);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        };
        ugc_pic_listview.setAdapter(picAdapter);
        ugc_media_listview.setAdapter(videoAdapter);
    }

    /**
     * Adapters are appended to, not cleared, so this is meant for the freshly created screen;
     * empty title or content leaves the fields as they are.
     */
    private void fillData(MyShowItem item) {

        // From here on edits and deletes act on the restored draft object itself.
        myShowItem = item;
        if (!StringUtils.isEmpty(item.content)) {
            etMyShowContent.setText(item.content);
        }
        if (!StringUtils.isEmpty(item.title)) {
            etMyShowTitle.setText(item.title);
        }
        if (item.picturelist != null && item.picturelist.size() > 0) {
            picAdapter.addAll(item.picturelist);
            ugc_pic_listview.setVisibility(View.VISIBLE);
        }
        if (item.videoList != null && item.videoList.size() > 0) {
            videoAdapter.addAll(item.videoList);
            ugc_media_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A draft already marked uploaded, or none at all, is ignored; otherwise the user may restore
     * it or discard it.
     */
    @Override
    public void showItem(final MyShowItem item) {
        if (item != null && !item.isUploaded) {
            final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.ugc_dialog_title));
            dialog.showMessage(getString(R.string.my_show_continue_last_upload));
            dialog.showButtonDialog(
                    R.string.ugc_yes,
                    R.string.ugc_no,
                    new ShakeCallback() {
                        @Override
                        public void trigger() {
                            dialog.dismiss();
                            fillData(item);
                        }
                    },
                    new ShakeObserver() {

                        @Override
                        public void onCancel() {
                            // Declining clears the stored draft, so the prompt is not offered
                            // again.
                            cacheDraft(null);
                        }
                    }
            );
            dialog.show();

        }
    }

    /**
     * A null marker is accepted. The dialog is cancellable only through its cancel button, since
     * setCancelable(false) blocks back-press dismissal.
     */
    @Override
    public void showUploadProgress(long current, long total, String title, final ShakeMarker marker) {
        if (compressDialog == null) {
            compressDialog = new DialogHelper(getHostActivity(), title);
            compressDialog.showProgress();
            compressDialog.setCancelable(false);
            compressDialog.showButtonDialog(0, R.string.str_cancel, null, new ShakeObserver() {
                @Override
                public void onCancel() {
                    compressDialog.dismiss();
                    if (marker != null) {
                        compressDialog.dismiss();
                    }
                }
            });
            compressDialog.show();
        }
        // Progress is pushed on every call, including the one that creates the dialog.
        compressDialog.updateProgress(current, total);

        // On completion a total of 1 closes the dialog; any other total keeps it open and retitles
        // it to the video compression message, e.g. current 100 of total 100 retitles while 1 of 1
        // dismisses.
        if (total == current) {
            if (total == 1) {
                compressDialog.dismiss();
            } else {
                compressDialog.setTitle(R.string.ugc_compress_video);
            }
        }
    }

    @Override
    public void showPublishState(boolean show) {
        // The presenter may call back after the fragment is detached, when getString and dialog
        // creation would fail, so the call is dropped.
        if (getHostActivity() == null || !isAdded()) {
            return;
        }
        // Showing the publish spinner first closes a still-visible compression dialog so the two
        // never overlap.
        if (show) {
            if (compressDialog != null && compressDialog.isShowing()) {
                compressDialog.dismiss();
            }
            // The ProgressDialog is created once and reconfigured on each show.
            if (uploadDialog == null) {
                uploadDialog = new ProgressDialog(getHostActivity());
            }
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadDialog.setCancelable(false);
            uploadDialog.setTitle(null);
            uploadDialog.setMessage(getString(R.string.my_show_upload_all));
            uploadDialog.show();


        } else {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        }
    }

    /**
     * Invoked after a successful upload: it marks the item uploaded so checkExit no longer
     * prompts, then waits for confirmation.
     */
    @Override
    public void showLoading() {
        myShowItem.isUploaded = true;
        DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.ugc_dialog_title);
        dialog.setMessage(R.string.my_show_upload_success);
        dialog.show();
        dialog.showConfirmRes(R.string.str_sure, new ShakeCallback() {
            @Override
            public void trigger() {
                // The draft is cleared before leaving so the next visit does not offer to restore
                // a finished post.
                cacheDraft(null);
                getHostActivity().finish();
            }
        });
    }


    /**
     * A compressed path is preferred when the picker produced one; for example two results, one
     * compressed, yield the compressed path and the raw path of the other.
     */
    private PictureConfig.OnSelectResultCallback pictureSelectCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> result) {
            ArrayList<String> selectedList = new ArrayList<>();
            for (LocalMedia media : result) {
                if (media.isCompressed()) {
                    selectedList.add(media.getCompressPath());
                } else {
                    selectedList.add(media.getPath());
                }
            }
            if (selectedList.size() > 0) {
                addPictures(selectedList);
            }
        }
    };

    /**
     * Null or empty input changes nothing, so isUploaded is not reset for an empty selection.
     */
    public void addPictures(List<String> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return;
        }
        myShowItem.isUploaded = false;
        // A restored draft may carry a null list, hence the lazy creation.
        if (myShowItem.picturelist == null) {
            myShowItem.picturelist = new ArrayList<>();
        }
        myShowItem.picturelist.addAll(pictures);
        picAdapter.addAll(pictures);
        ugc_pic_listview.setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 of the video_types array records with the camera and position 1 picks from the
     * gallery; any other position only closes the dialog.
     */
    public void chooseVideo() {
        final DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.rpt_choose_video);
        dialog.showItems(getResources().getStringArray(R.array.video_types),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        if (position == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.9f);
                            // The recorder's size limit is 200 * 1024 * 1024 bytes, i.e. 200 MiB.
                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
                                    200 * 1024 * 1024L);
                            startActivityForResult(intent, videoCaptureRequestCode);
                        } else if (position == 1) {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            startActivityForResult(intent, pickVideoRequestCode);
                        }

                        dialog.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }, false);
        dialog.show();
    }

    /**
     * Both request codes are checked independently; a result with any other code falls through
     * both and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick adds nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The camera returns a content Uri, so the file path is read from the DATA column of the
        // media store row.
        if (requestCode == videoCaptureRequestCode) {
            Uri uri = data.getData();
            Cursor cursor = getHostActivity().getContentResolver().query(uri, null,
                    null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA);
                String videoPath = cursor.getString(index);
                cursor.close();
                addVideo(videoPath);
            }
        }
        // Gallery picks are resolved to a path by FileUtils.getPath before validation.
        if (requestCode == pickVideoRequestCode) {
            if (data != null) {
                Uri uri = data.getData();
                String path = FileUtils.getPath(getHostActivity(), uri);
                addVideo(path);
            }
        }
    }

    /**
     * A path must pass both FileUtils checks; if either fails the video is dropped without a
     * message from this method.
     */
    private void addVideo(String videoPath) {
        if (FileUtils.isValidVideo(getHostActivity(), videoPath)) {
            if (FileUtils.isAcceptedVideo(getHostActivity(), videoPath)) {
                // The thumbnail name is the current time in milliseconds followed by "jpg" with no
                // dot, e.g. 12345jpg, stored in the cache directory.
                String fileName = System.currentTimeMillis() + "jpg";
                FileUtils.saveVideoThumbnail(videoPath, CacheManager.getCacheDir(), fileName);
                // The video keeps its source path and the thumbnail path that the video adapter
                // later decodes.
                MyShowItem.MyShowVideo myShowVideo = new MyShowItem.MyShowVideo(videoPath, CacheManager.getCacheDir() + "/" + fileName);
                if (myShowItem.videoList == null) {
                    myShowItem.videoList = new ArrayList<>();
                }
                myShowItem.videoList.add(myShowVideo);
                videoAdapter.addItem(myShowVideo);
                ugc_media_listview.setVisibility(View.VISIBLE);
                myShowItem.isUploaded = false;
            }
        }
    }

    /**
     * True only for two or more videos, so the add button allows a second video and blocks a
     * third: with one video it passes, with two it refuses.
     */
    private boolean hasMultipleVideos() {
        return myShowItem.videoList != null && myShowItem.videoList.size() != 0 && myShowItem.videoList.size() > 1;
    }

    /**
     * Every return path calls onClickEventExit so each onClickEventEnter is paired.
     */
    @OnClick({R.id.btn_my_show_commit, R.id.iv_add_pic, R.id.iv_add_video})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_add_pic:
                // The picker is given the remaining slots out of nine, e.g. four pictures already
                // added lets five more be chosen.
                if (picAdapter.getCount() >= 9) {
                    ToastUtils.show(getHostActivity(), R.string.ugc_upload_picture_limit);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                PhotoPicker.openPhotoPicker(getHostActivity(), 9 - picAdapter.getCount(), pictureSelectCallback);
                break;
            case R.id.iv_add_video:
                if (hasMultipleVideos()) {
                    ToastUtils.show(getHostActivity(), R.string.my_show_video_limit);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // A stored video time of zero, including none stored, shows a tips dialog first;
                // confirming it continues to the same chooseVideo call.
                if (getCachedVideoTime() == 0) {
                    final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.ugc_dialog_title));
                    dialog.showMessage(getString(R.string.ugc_dialog_message_tips));
                    dialog.showConfirmRes(R.string.ugc_dialog_positive, new ShakeCallback() {
                        @Override
                        public void trigger() {
                            chooseVideo();
                        }
                    });
                    dialog.show();
                } else {
                    chooseVideo();
                }
                break;
            case R.id.btn_my_show_commit:
                // Users not logged in are sent to login without any validation.
                if (UserSession.isLoggedIn()) {
                    // The trimmed title must be 5 to 50 characters: "Hi" (2) fails the lower
                    // bound, and each failure shows a toast and shakes the button.
                    String title = etMyShowTitle.getText().toString().trim();
                    if ("".equals(title)) {
                        ToastUtils.show(getHostActivity(), R.string.entertitle);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (title.length() > 50) {
                        ToastUtils.show(getHostActivity(), R.string.controltitlelength);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (title.length() < 5) {
                        ToastUtils.show(getHostActivity(), R.string.controltitlelength2);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Trimmed content must be at least 10 characters; there is no upper bound
                    // here.
                    String content = etMyShowContent.getText().toString().trim();
                    if ("".equals(content)) {
                        ToastUtils.show(getHostActivity(), R.string.enterugccontent);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (content.length() < 10) {
                        ToastUtils.show(getHostActivity(), R.string.controlcontentlength2);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Pictures are optional but at least one video is required.
                    if (myShowItem.videoList == null || myShowItem.videoList.size() == 0) {
                        ToastUtils.show(getHostActivity(), R.string.tips_add_video);
                        Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The trimmed texts are written into myShowItem only after every check has
                    // passed.
                    myShowItem.title = title;
                    myShowItem.content = content;
                    uploader.uploadMyShow(fid, myShowItem);

                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;

            default:
                break;
        }
        // Reached after a successful switch case, including the default one.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A null item clears the stored draft; otherwise the whole item, lists and isUploaded flag
     * included, is stored as JSON under one key.
     */
    private void cacheDraft(MyShowItem item) {
        if (item == null) {
            PrefsUtils.putString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_MY_SHOW", null);
        } else {
            Gson gson = new Gson();
			// gson is never null here, so the instanceof test is true and the instrumented toJson
			// is used.
			String json = !(gson instanceof Gson) ? gson.toJson(item) : NBSGsonInstrumentation.toJson(gson, item);
            PrefsUtils.putString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_MY_SHOW", json);
        }
    }

    /**
     * An empty or missing value reads as 0; any stored value must be a decimal long for parseLong.
     */
    private long getCachedVideoTime() {
        String videoTime = PrefsUtils.getString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_VIDEO_TIME");
        return Long.parseLong(StringUtils.isEmpty(videoTime) ? "0" : videoTime);
    }

    /**
     * Returns true only when the save-or-discard prompt is shown, so the caller should leave
     * closing the screen to that dialog.
     */
    public boolean checkExit() {
        boolean promptShown = false;
        // A screen with empty fields and no media clears the draft and reports no prompt;
        // untrimmed text is checked here, so only whitespace still counts as content.
        if (StringUtils.isEmpty(etMyShowTitle.getText().toString()) && StringUtils.isEmpty(etMyShowContent.getText().toString()) && picAdapter.getCount() == 0 && videoAdapter.getCount() == 0) {
            cacheDraft(null);
        } else {
            // Already-uploaded content exits without a prompt and leaves the stored draft
            // unchanged.
            if (!myShowItem.isUploaded) {
                final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.tips));
                dialog.setMessage(R.string.my_show_exit_warning);
                dialog.showButtonDialog(R.string.str_save_exit, R.string.str_unsave_exit, new ShakeCallback() {
                                            @Override
                                            public void trigger() {
                                                dialog.dismiss();
                                                // The untrimmed field texts are saved so the
                                                // restored draft shows exactly what was typed.
                                                myShowItem.content = etMyShowContent.getText().toString();
                                                myShowItem.title = etMyShowTitle.getText().toString();

                                                cacheDraft(myShowItem);
                                                getHostActivity().finish();
                                            }
                                        }, new ShakeObserver() {

                                            @Override
                                            public void onCancel() {
                                                cacheDraft(null);
                                                getHostActivity().finish();
                                            }
                                        }
                );
                dialog.show();
                promptShown = true;
            }

        }
        return promptShown;

    }


    /**
     * The content field is enabled only while the fragment is resumed and disabled again in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        etMyShowContent.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        etMyShowContent.setEnabled(false);
    }

    public void setUploader(final MyShowItemPresenter uploader) {
        this.uploader = uploader;
    }

}
