/*
 * Edits and submits a UGC item made of text, pictures, video and audio recordings, all held in one
 * UgcItem that two list adapters mirror. The add buttons stop at nine pictures, one video and one
 * recording. Pictures come from PhotoPicker and are rescaled into the cache directory. Videos come
 * from the camera or gallery and recordings from RecordActivity, both through onActivityResult.
 * Submitting checks login, a five-minute gap since the last stored video time and a ten-character
 * minimum, then hands the item to the presenter. The UgcView methods show the draft prompt, upload
 * progress and success, and drafts are kept as JSON in preferences.
 */
package com.belvenix.fragment.hudong.ugc;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.RecordActivity;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.UgcItem;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.listener.ShakeMarker;
import com.belvenix.listener.ShakeObserver;
import com.belvenix.contract.UgcPresenter;
import com.belvenix.contract.UgcView;
import com.belvenix.presenter.UgcItemPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CacheManager;
import com.belvenix.util.DebugLog;
import com.belvenix.util.FileUtils;
import com.belvenix.util.PhotoPicker;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.GalsaDex;
import com.belvenix.image.ImageUtils;
import com.belvenix.permission.PermissionCallback;
import com.belvenix.permission.PermissionRequester;
import com.belvenix.widget.dialogs.DialogHelper;
import com.belvenix.widget.listview.HorizontalListView;
import com.google.gson.Gson;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.NBSAppAgent;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadUGCFragment extends BaseFragment implements UgcView {

    @Bind(R.id.et_ugc_content)
    EditText et_ugc_content;
    @Bind(R.id.ugc_pic_listview)
    HorizontalListView ugc_pic_listview;
    @Bind(R.id.ugc_media_listview)
    HorizontalListView ugc_media_listview;

    /**
     * picAdapter shows the file paths in ugcItem.picturelist and mediaAdapter the entries of
     * ugcItem.medialist; adds and deletes update the adapter and the list together so their
     * contents stay in step.
     */
    private SimpleListAdapter<String> picAdapter;
    private SimpleListAdapter<UgcItem.UgcMedia> mediaAdapter;

    /**
     * The draft being edited; its isUploaded flag is cleared by any picture or media change and
     * set in showLoading.
     */
    private UgcItem ugcItem;

    private UgcPresenter presenter;

    /**
     * Minimum gap between video uploads: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    private final int uploadLimitMillis = 1000 * 60 * 5;
    /**
     * Remaining-wait text built by isVideoCooldownOver and formatted into the submit refusal
     * dialog.
     */
    private String timeTip;

    /**
     * The presenter arrives as an Object and is cast; anything that is not a UgcPresenter throws
     * ClassCastException here.
     */
    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((UgcPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_ugc;
    }

    @Override
    public Presenter createPresenter() {
        return new UgcItemPresenter(getHostActivity(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // A fresh empty item exists before the adapters are built, because their delete handlers
        // read this field when clicked; restoreDraft may replace it later.
        ugcItem = new UgcItem();

        picAdapter = new SimpleListAdapter<String>(getHostActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(AdapterHelper helper, final String path) {
                // Each row decodes the whole file at its path; paths added through addPictures
                // point to the rescaled copies, not the picked originals.
                helper.setImageBitmap(R.id.item_iv_pic, BitmapFactory.decodeFile(path));
                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the path from both the adapter and the draft and marks
                        // the draft as changed; the strip is hidden once it is empty.
                        picAdapter.removeItem(path);
                        ugcItem.picturelist.remove(path);
                        ugcItem.isUploaded = false;
                        if (picAdapter.getCount() == 0) {
                            ugc_pic_listview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        mediaAdapter = new SimpleListAdapter<UgcItem.UgcMedia>(getHostActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(AdapterHelper helper, final UgcItem.UgcMedia media) {
                // type 1 is an audio recording, type 0 a video
                if (media.type == 1) {
                    helper.setImageRes(R.id.item_iv_pic, R.drawable.recordcontent);
                    helper.getView(R.id.item_iv_media).setVisibility(View.GONE);
                } else {
                    // Videos show their saved thumbnail file with the media overlay visible, while
                    // recordings use a fixed drawable with the overlay hidden.
                    helper.setImageBitmap(R.id.item_iv_pic, BitmapFactory.decodeFile(media.thumb));
                    helper.getView(R.id.item_iv_media).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mediaAdapter.removeItem(media);
                        ugcItem.medialist.remove(media);
                        ugcItem.isUploaded = false;
                        if (mediaAdapter.getCount() == 0) {
                            ugc_media_listview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        ugc_pic_listview.setAdapter(picAdapter);
        ugc_media_listview.setAdapter(mediaAdapter);
    }

    /**
     * Replaces the working item with the draft and refills the text and both strips; empty or null
     * content and lists leave those views as they were.
     */
    private void restoreDraft(UgcItem ugcItem) {
        this.ugcItem = ugcItem;
        if (!StringUtils.isEmpty(ugcItem.content)) {
            et_ugc_content.setText(ugcItem.content);
        }
        if (ugcItem.picturelist != null && ugcItem.picturelist.size() > 0) {
            picAdapter.addAll(ugcItem.picturelist);
            ugc_pic_listview.setVisibility(View.VISIBLE);
        }
        if (ugcItem.medialist != null && ugcItem.medialist.size() > 0) {
            mediaAdapter.addAll(ugcItem.medialist);
            ugc_media_listview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUgcItem(final UgcItem ugcItem) {
        // Prompts only for a draft that exists and was not uploaded. Yes restores it into the
        // form, and No erases the stored draft.
        if (ugcItem != null && !ugcItem.isUploaded) {
            final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.ugc_dialog_title));
            dialog.showMessage(getString(R.string.ugc_continue_last_upload));
            dialog.showButtonDialog(R.string.ugc_yes, R.string.ugc_no, new ShakeCallback() {
                        @Override
                        public void trigger() {
                            dialog.dismiss();
                            restoreDraft(ugcItem);
                        }
                    },
                    new ShakeObserver() {
                        @Override
                        public void onCancel() {
                            saveDraft(null);
                        }
                    });
            dialog.show();
        }
    }

    private DialogHelper compressDialog;

    @Override
    public void showUploadProgress(long position, long maxValue, String msg, final ShakeMarker marker) {
        // The dialog is built on the first progress call and reused afterwards, so msg only
        // becomes its title the first time.
        if (compressDialog == null) {
            compressDialog = new DialogHelper(getHostActivity(), msg);
            compressDialog.showProgress();
            compressDialog.setCancelable(false);
            // There is no positive button; the cancel button dismisses the dialog.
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
        compressDialog.updateProgress(position, maxValue);
        // At the end the current time is stored as the last video time, but only when a video is
        // attached. A maxValue of 1 closes the dialog, while a larger total, e.g. position 40 of
        // 40, keeps it open and retitles it for video compression.
        if (maxValue == position) {
            recordVideoTime();
            if (maxValue == 1) {
                compressDialog.dismiss();
            } else {
                compressDialog.setTitle(R.string.ugc_compress_video);
            }
        }
    }

    private ProgressDialog progressDialog;

    @Override
    public void showPublishState(boolean show) {
        // Dialogs cannot be shown once the fragment is detached, so the call does nothing then.
        if (getHostActivity() == null || !isAdded()) {
            return;
        }
        if (show) {
            // The compression dialog is closed first so the two dialogs do not stack; the spinner
            // dialog is created once, reused, and cannot be cancelled while publishing.
            if (compressDialog != null && compressDialog.isShowing()) {
                compressDialog.dismiss();
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getHostActivity());
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.ugc_upload_all));
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showLoading() {
        // Marks the item as uploaded and shows the success dialog; confirming it erases the stored
        // draft and closes the host activity.
        ugcItem.isUploaded = true;
        final DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.ugc_dialog_title);
        dialog.setMessage(R.string.ugc_upload_success);
        dialog.show();
        dialog.showConfirmRes(R.string.str_sure, new ShakeCallback() {
            @Override
            public void trigger() {
                saveDraft(null);
                getHostActivity().finish();
            }
        });
    }

    public void setPresenter(UgcPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_ugc_commit, R.id.iv_add_pic, R.id.iv_add_video, R.id.iv_add_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_pic: {
                // Pictures are capped at nine: with 4 already added the picker is asked for at
                // most 9 - 4 = 5 more.
                if (picAdapter.getCount() >= 9) {
                    ToastUtils.showToast(getHostActivity(), R.string.ugc_upload_picture_limit);
                    return;
                }
                PhotoPicker.openPhotoPicker(getHostActivity(), 9 - picAdapter.getCount(), pictureCallback);
                break;
            }
            case R.id.iv_add_video: {
                // Only one video (type 0) may be attached through this button.
                if (hasMediaOfType(0)) {
                    ToastUtils.showToast(getHostActivity(), R.string.ugc_video_limit);
                    return;
                }
                // A stored time of 0 means no video time was ever saved, so the tips dialog is
                // shown first and its confirm button opens the chooser; later attempts open it
                // directly.
                if (getLastVideoTime() == 0) {
                    final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.ugc_dialog_title));
                    dialog.showMessage(getString(R.string.ugc_dialog_message_tips));
                    dialog.showConfirmRes(R.string.ugc_dialog_positive, new ShakeCallback() {
                        @Override
                        public void trigger() {
                            openVideoChooser();
                        }
                    });
                    dialog.show();
                } else {
                    openVideoChooser();
                }
                break;
            }
            case R.id.iv_add_record: {
                if (hasMediaOfType(1)) {
                    ToastUtils.showToast(getHostActivity(), R.string.ugc_record_limit);
                    return;
                }
                // Recording needs RECORD_AUDIO. When it is granted, RecordActivity starts with
                // request code 3, which onActivityResult checks. A denial shows a toast and adds
                // nothing.
                PermissionRequester.create(getActivity())
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ActivityLauncher.startActivityForResult(getHostActivity(),
                                        RecordActivity.class, 3);
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showToast(getActivity(), "授权失败，你将不能使用录音功能");
                            }
                        })
                        .request();
                break;
            }
            case R.id.btn_ugc_commit: {
                // Logged-out users are sent to login and nothing is published.
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.openLogin(getHostActivity());
                } else {
                    // With a video attached, submitting within five minutes of the last stored
                    // video time is refused. The && order matters: isVideoCooldownOver runs only
                    // when a video is attached, and timeTip is fresh only after it has just
                    // returned false.
                    if (hasLocalVideo() && !isVideoCooldownOver()) {
                        final DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.ugc_dialog_title);
                        dialog.showMessage(String.format(getString(R.string.ugc_upload_video_limit), timeTip));
                        dialog.showButtonDialog(0, R.string.str_cancel, null, null);
                        dialog.show();
                        return;
                    }

                    // The trimmed text is stored in the item before the check, so a refused
                    // attempt still leaves it there. Fewer than 10 characters after trimming is
                    // refused, e.g. "  short  " counts 5.
                    ugcItem.content = et_ugc_content.getText().toString().trim();
                    if (ugcItem.content.length() < 10) {
                        ToastUtils.showToast(getHostActivity(), R.string.ugc_text_limit);
                        return;
                    }
                    // The click is reported to GalsaDex and NBSAppAgent right after publishUgc
                    // returns.
                    presenter.publishUgc(getHostActivity(), ugcItem);
                    GalsaDex.reportClick(getHostActivity(), "互动", "-", "新闻报料", "发送", "-", "-", "-");
                    Map<String, Object> map = new HashMap<>();
                    map.put("UgcPost", "新闻报料");
                    NBSAppAgent.onEvent("SendEvent", UploadUGCFragment.class.getSimpleName(), map);
                }
                break;
            }
        }
    }

    public void addPictures(List<String> paths) {
        // Null or empty input changes nothing, not even the isUploaded flag.
        if (paths == null || paths.size() == 0) {
            return;
        }
        ugcItem.isUploaded = false;
        List<String> temPaths = new ArrayList<>();
        long time = System.currentTimeMillis();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // Each copy is named from one shared timestamp and its index, e.g. time 1700 and i = 2
            // give pic_1700_2.jpg in the UGC cache dir, so files in one batch never overwrite each
            // other.
            String temPath = CacheManager.getUgcDir() + "/pic_" + time + "_" + i + ".jpg";
            // The draft stores the paths of these scaled copies rather than the picked originals.
            ImageUtils.saveBitmap(ImageUtils.loadScaledBitmap(path, 200), temPath);
            temPaths.add(temPath);
        }
        // picturelist may be null here, so it is created on demand.
        if (ugcItem.picturelist == null) {
            ugcItem.picturelist = new ArrayList<>();
        }
        ugcItem.picturelist.addAll(temPaths);
        picAdapter.addAll(temPaths);
        ugc_pic_listview.setVisibility(View.VISIBLE);
    }

    public void openVideoChooser() {
        final DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.rpt_choose_video);
        dialog.showItems(getResources().getStringArray(R.array.video_types), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 0 records a new video with the camera and index 1 picks one from the
                // gallery; any other index only closes the dialog. The capture size limit is 1024
                // * 1024 * 200 = 209715200 bytes.
                if (index == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.9f);
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 200L);
                    startActivityForResult(intent, captureRequestCode);
                } else if (index == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    startActivityForResult(intent, pickRequestCode);
                }
                dialog.dismiss();
            }
        }, false);
        dialog.show();
    }

    /**
     * Request codes for video capture and gallery pick results, distinct from the recorder's code
     * 3.
     */
    private int captureRequestCode = 4;
    private int pickRequestCode = 5;


    private PictureConfig.OnSelectResultCallback pictureCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : resultList) {
                // Each picked picture contributes its compressed path when the picker compressed
                // it, otherwise its original path.
                if (media.isCompressed()) {
                    paths.add(media.getCompressPath());
                } else {
                    paths.add(media.getPath());
                }
            }
            if (paths.size() > 0) {
                addPictures(paths);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled capture, pick or recording adds nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            DebugLog.logWarn(DebugLog.getTag(), "" + ",resultCode:" + requestCode);
            return;
        } else {
            DebugLog.logInfo(DebugLog.getTag(), "" + ",resultCode:" + requestCode);
        }
        // Recordings whose record_time is below 6 are refused with a toast; otherwise the path is
        // added as a type 1 media with an empty thumbnail.
        if (requestCode == 3) {
            if (intent.getExtras().getInt("record_time") < 6) {
                ToastUtils.showToast(getHostActivity(), R.string.ugc_record_time_control);
                return;
            }
            String path = intent.getExtras().getString("record_path");
            UgcItem.UgcMedia media = new UgcItem.UgcMedia(path, "", 1);
            if (ugcItem.medialist == null) {
                ugcItem.medialist = new ArrayList<>();
            }
            ugcItem.medialist.add(media);
            mediaAdapter.addItem(media);
            ugc_media_listview.setVisibility(View.VISIBLE);
            ugcItem.isUploaded = false;
        }
        if (requestCode == captureRequestCode) {
            // The capture result's URI is queried for its DATA column to get a file path; when
            // there is no row, nothing is added.
            Uri uri = intent.getData();
            Cursor cursor = getHostActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                cursor.close();
                addMediaFromPath(path);
            }
        }
        if (requestCode == pickRequestCode) {
            if (intent != null) {
                Uri uri = intent.getData();
                // The gallery URI is resolved to a file path by FileUtils, and addMediaFromPath
                // then validates it.
                String path = FileUtils.getPathFromUri(getHostActivity(), uri);
                addMediaFromPath(path);
            }
        }
    }

    /**
     * Adds a video only if FileUtils accepts both the file and the media. A thumbnail is first
     * written to the thumb dir under a timestamp-based name, and its path is stored with the item
     * as type 0.
     */
    private void addMediaFromPath(String path) {
        if (FileUtils.isFileValid(getHostActivity(), path) && FileUtils.isMediaValid(getHostActivity(), path)) {
            String friendlyName = System.currentTimeMillis() + "jpg";
            String mediaThumbPath = CacheManager.getThumbDir();
            FileUtils.saveVideoThumbnail(path, mediaThumbPath, friendlyName);
            UgcItem.UgcMedia media = new UgcItem.UgcMedia(path, mediaThumbPath + "/" + friendlyName, 0);
            if (ugcItem.medialist == null) {
                ugcItem.medialist = new ArrayList<>();
            }
            ugcItem.medialist.add(media);
            mediaAdapter.addItem(media);
            ugc_media_listview.setVisibility(View.VISIBLE);
            ugcItem.isUploaded = false;
        }
    }

    /**
     * Returns true when any attached media has the given type; a null or empty list gives false.
     */
    private boolean hasMediaOfType(int type) {
        if (ugcItem.medialist == null || ugcItem.medialist.size() == 0) {
            return false;
        }
        for (UgcItem.UgcMedia media : ugcItem.medialist) {
            if (media.type == type)
                return true;
        }
        return false;
    }

    /**
     * Same check as hasMediaOfType(0): whether a video is attached.
     */
    private boolean hasLocalVideo() {
        if (ugcItem.medialist == null || ugcItem.medialist.size() <= 0) {
            return false;
        }
        for (UgcItem.UgcMedia media : ugcItem.medialist) {
            if (media.type == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null writes a null value under CACHE_UGC, erasing the draft; otherwise the whole item is
     * stored as Gson JSON under the same key.
     */
    private void saveDraft(UgcItem ugcItem) {
        if (ugcItem == null) {
            PrefsUtils.putString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_UGC", null);
        } else {
            Gson gson = new Gson();
            String draft = gson.toJson(ugcItem);
            PrefsUtils.putString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_UGC", draft);
        }
    }

    /**
     * Stores the current time as the last video time only when the item holds a video;
     * getLastVideoTime and isVideoCooldownOver read this value.
     */
    private void recordVideoTime() {
        if (hasLocalVideo()) {
            PrefsUtils.putString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_VIDEO_TIME", Long.toString(System.currentTimeMillis()));
        }
    }

    private long getLastVideoTime() {
        String time = PrefsUtils.getString(getHostActivity(), "com.belvenix.taiyuan.PRE", "CACHE_VIDEO_TIME");
        // A missing or empty value reads as 0, which means no video time was saved yet.
        return Long.parseLong(StringUtils.isEmpty(time) ? "0" : time);
    }

    private boolean isVideoCooldownOver() {
        // Example: 150500 ms after the last video, 300000 - 150500 = 149500 ms remain, so timeTip
        // becomes 2分29秒. With no stored time, the elapsed span is the whole current epoch time and
        // the check passes.
        if (System.currentTimeMillis() - getLastVideoTime() > uploadLimitMillis) {
            return true;
        } else {
            long time = uploadLimitMillis - (System.currentTimeMillis() - getLastVideoTime());
            int minute = 1000 * 60;
            int second = 1000;
            timeTip = "";
            // Whole minutes come first and the remainder becomes whole seconds; fractions of a
            // second are dropped.
            if (time > minute) {
                timeTip += time / minute + "分";
                time = time % minute;
            }
            if (time > second) {
                timeTip += time / second + "秒";
            }
            return false;
        }
    }

    /**
     * @return 如果用户在编辑状态则返回true
     */
    public boolean handleExit() {
        // Returns false, with the stored draft erased, when the text and both lists are empty.
        // Otherwise it shows the save prompt and returns true, and either dialog button finishes
        // the activity.
        if (StringUtils.isEmpty(et_ugc_content.getText().toString()) && picAdapter.getCount() == 0 && mediaAdapter.getCount() == 0) {
            saveDraft(null);
            return false;
        }
        final DialogHelper dialog = new DialogHelper(getHostActivity(), getString(R.string.tips));
        dialog.setMessage(R.string.ugc_exit_warning);
        dialog.showButtonDialog(R.string.str_save_exit, R.string.str_unsave_exit, new ShakeCallback() {
                    @Override
                    public void trigger() {
                        dialog.dismiss();
                        // Saving keeps the untrimmed text, unlike submitting, which trims it.
                        ugcItem.content = et_ugc_content.getText().toString();
                        saveDraft(ugcItem);
                        getHostActivity().finish();
                    }
                },
                new ShakeObserver() {
                    @Override
                    public void onCancel() {
                        saveDraft(null);
                        getHostActivity().finish();
                    }
                });
        dialog.show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text field is disabled while paused and enabled again on resume.
        et_ugc_content.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        et_ugc_content.setEnabled(false);
    }
}
