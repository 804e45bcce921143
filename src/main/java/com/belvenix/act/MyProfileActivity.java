/*
 * Screen for editing the signed-in user's profile: the presenter calls showProfile to fill the
 * form, and the save button copies the form back into that same profile object and passes it to
 * presenter.updateProfile. The presenter field is filled only through setUiCallback, so it has to
 * be set before save or an avatar upload. Gender is kept in a separate int field because the
 * gender view shows only a label, while the gender and education pickers write straight into their
 * views. A picked avatar is stored through CacheManager and then uploaded from the cached path.
 */
package com.belvenix.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.MyProfilePresenter;
import com.belvenix.contract.MyProfileView;
import com.belvenix.presenter.ActivityProfileDataPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CacheManager;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.PhotoPicker;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.widget.CircleImageView;
import com.belvenix.widget.dialogs.DialogHelper;
import com.liuguangqiang.android.mvp.Presenter;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑个人信息
 */
public class MyProfileActivity extends BaseActivity implements MyProfileView {

    @Bind(R.id.et_nickname) EditText et_nickname;
    @Bind(R.id.et_realname) EditText et_realname;
    @Bind(R.id.tv_gender) TextView tv_gender;
    @Bind(R.id.tv_education) TextView tv_education;
    @Bind(R.id.et_ID_code) EditText et_ID_code;
    @Bind(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @Bind(R.id. tv_set_address) TextView tvAddress;

    /**
     * Null until setUiCallback runs; save and the avatar callback call it without a null check.
     */
    private MyProfilePresenter presenter;
    /**
     * Last object passed to showProfile; save edits this same instance, and while it is null save
     * stops with a failure toast.
     */
    private MyProfileResponse.MyProfileData profile;
    /**
     * Numeric sex code: showProfile loads it from the response, the gender picker sets 1 for its
     * first item and 2 otherwise, and save copies it back.
     */
    private int gender;

    @Override
    public void setUiCallback(Object callback) {
        // The callback is cast to MyProfilePresenter, so a callback of any other type throws
        // ClassCastException.
        setPresenter((MyProfilePresenter) callback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.set_user_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    public Presenter createPresenter() {
        return new ActivityProfileDataPresenter(this, this);
    }

    @Override
    public void showProfile(MyProfileResponse.MyProfileData response) {
        // A response that arrives after the activity has begun finishing is dropped, so no views
        // are touched and profile stays as it was.
        if (isFinishing()) {
            return;
        }
        profile = response;
        // Copied so that saving without opening the gender picker keeps the loaded value.
        gender = response.sex;

        // Each text view falls back to an empty string whenever StringUtils.isEmpty reports the
        // response value as empty.
        et_ID_code.setText(StringUtils.isEmpty(response.identityid) ? "" : response.identityid);
        et_nickname.setText(StringUtils.isEmpty(response.nickname) ? "" : response.nickname);
        et_realname.setText(StringUtils.isEmpty(response.realname) ? "" : response.realname);
        // Only code 1 shows the boy label; 0, 2 or any other code shows the girl label.
        tv_gender.setText(response.sex == 1 ? R.string.boy : R.string.girl);
        tv_education.setText(StringUtils.isEmpty(response.education) ? "" :response.education);
        // The avatar URL comes from the cached session user, not from the response, and
        // showMessage loads it into iv_avatar.
        showMessage(UserSession.getUser().avator);
    }

    @Override
    public void showMessage(String message) {
        // The message is treated as an image URL; an empty one is skipped, so the avatar already
        // shown stays.
        if (!StringUtils.isEmpty(message)) {
            ImageLoader.displayImageWithPlaceholder(getActivity(), message, iv_avatar, R.drawable.ic_default_avatar);
        }
    }

    public void setPresenter(MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Collects one path per picked item, using the compressed file when there is one; only the
     * first path is used, and an empty list does nothing.
     */
    private PictureConfig.OnSelectResultCallback avatarCallback = new PictureConfig.OnSelectResultCallback() {

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            ArrayList<String> path = new ArrayList<>();
            for (LocalMedia media : resultList) {
                if (media.isCompressed()){
                    path.add(media.getCompressPath());
                } else {
                    path.add(media.getPath());
                }
            }
            if (path.size() > 0) {
                CacheManager.saveAvatar(path.get(0));
                // The upload reads the path back from CacheManager after saving it, so it sends
                // whatever saveAvatar stored instead of the raw picker path.
                presenter.uploadAvatar(CacheManager.getAvatarPath());
            }
        }
    };

    @OnClick({R.id.layout_avatar, R.id.layout_gender, R.id.layout_education, R.id.tv_modify_password,
            R.id.tv_set_address, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The nickname is required; empty text stops the save before the profile object is
                // changed.
                if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                    ToastUtils.showToast(this, R.string.error_nickname_empty);
                    return;
                }

                if (profile == null) {
                    ToastUtils.showToast(getActivity(), "抱歉，更新个人信息失败！");
                    return;
                }

                // Form values overwrite fields of the loaded profile, so fields the form does not
                // show keep the values the server sent.
                profile.nickname = StringUtils.isEmpty(et_nickname.getText().toString()) ? "" : et_nickname.getText().toString() ;
                profile.realname = StringUtils.isEmpty(et_realname.getText().toString()) ? "" : et_realname.getText().toString() ;
                profile.sex = gender;
                // Education is saved as the label text shown in the view, not as an index into
                // R.array.education.
                profile.education = StringUtils.isEmpty(tv_education.getText().toString()) ? "" : tv_education.getText().toString();
                profile.identityid = StringUtils.isEmpty(et_ID_code.getText().toString()) ? "" : et_ID_code.getText().toString();

                presenter.updateProfile(profile);
                break;
            case R.id.layout_avatar:
                PhotoPicker.openCropPhotoPicker(getActivity(), avatarCallback);
                break;
            case R.id.layout_education: {
                final DialogHelper dialog = new DialogHelper(this, R.string.choose_education);
                final String[] items = getResources().getStringArray(R.array.education);

                dialog.showItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the same items array the dialog shows, so the chosen
                        // label is written straight into the view.
                        tv_education.setText(items[position]);
                        dialog.dismiss();
                    }
                }, false);
                dialog.show();
                break;
            }
            case R.id.layout_gender: {
                final DialogHelper dialog = new DialogHelper(this, R.string.choose_gender);
                final String[] items = getResources().getStringArray(R.array.gender);

                dialog.showItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_gender.setText(items[position]);
                        // Picker order sets the code: position 0 gives 1 and position 1 gives 2,
                        // so R.array.gender has to list its items in that order.
                        gender = position == 0 ? 1 : 2;
                        dialog.dismiss();
                    }
                }, false);
                dialog.show();
                break;
            }
            // 修改密码
            case R.id.tv_modify_password:
                // Opens the shared page with type code 1 and the modify-password title.
                ActivityLauncher.openCommon(MyProfileActivity.this, 1, getString(R.string.title_modify_password));
                break;
            case R.id.tv_set_address:
                ActivityLauncher.startActivity(this, AddressActivity.class);
                break;
            default:
                break;
        }
    }
}
