/*
 * Shows and edits the signed-in user's profile. setPresenter builds the presenter with this
 * activity as its view, attachPresenter stores the presenter used for loading and saving, and
 * showMyProfile receives the data, fills the form and keeps the profile object. Dialogs in onClick
 * change gender and education on screen. An image picked through PicturePicker comes back in
 * onActivityResult and is handed to the presenter. Save writes the form back into the kept profile
 * and calls presenter.saveMyProfile, and it refuses to submit until showMyProfile has delivered a
 * profile.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.MyProfilePresenterImpl;
import com.belvenix.contract.MyProfilePresenter;
import com.belvenix.contract.MyProfileView;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PicturePicker;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.CircleImageView;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyProfileActivity extends BaseActivity implements MyProfileView,TraceFieldInterface {

    @Bind(R.id.et_nickname)
    EditText et_nickname;

    @Bind(R.id.et_realname)
    EditText et_realname;

    @Bind(R.id.tv_gender)
    TextView tv_gender;

    @Bind(R.id.tv_education)
    TextView tv_education;

    @Bind(R.id.et_ID_code)
    EditText et_ID_code;

    @Bind(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @Bind(R.id.tv_set_address)
    TextView tvAddress;

    @Bind(R.id.layout_education)
    LinearLayout mLayoutEdu;

    @Bind(R.id.layout_ID_code)
    LinearLayout mLayoutId;

    /**
     * Holds the last profile the presenter delivered. Save changes and resubmits this same object,
     * so Save is refused while this is still null.
     */
    private MyProfileResponse.MyProfileData profile;
    /**
     * Set through attachPresenter and called directly by onActivityResult and Save, so it must be
     * attached before either runs.
     */
    private MyProfilePresenter presenter;
    //用于提交时判断是男还是女
    private int sex;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The education and ID rows are hidden when BuildFlavor.isWeinanFlavor() is true. Save
        // still reads and submits their fields, which carry whatever showMyProfile put in them.
        mLayoutEdu.setVisibility(BuildFlavor.isWeinanFlavor() ? View.GONE : View.VISIBLE);
        mLayoutId.setVisibility(BuildFlavor.isWeinanFlavor() ? View.GONE : View.VISIBLE);
        setTitle(R.string.set_user_info);
    }

    @Override
    public BasePresenter setPresenter() {
        return new MyProfilePresenterImpl(this,this);
    }

    @Override
    public void showMyProfile(MyProfileResponse.MyProfileData profile) {
        // Drops results that arrive after the activity has begun finishing, so a closing screen is
        // not filled in.
        if (isFinishing()) return;
        this.profile = profile;
        // Keeping sex separate lets the gender dialog change it without touching profile until
        // Save.
        this.sex = profile.sex;

        et_ID_code.setText(Validator.isEmpty(profile.identityid) ? "" : profile.identityid);
        et_nickname.setText(Validator.isEmpty(profile.nickname) ? "" : profile.nickname);
        et_realname.setText(Validator.isEmpty(profile.realname) ? "" : profile.realname);
        // Any code other than 1 shows girl, so 0 and 2 both display as girl. Unless the dialog is
        // used, Save sends the code back unchanged.
        tv_gender.setText(profile.sex == 1 ? R.string.boy : R.string.girl);
        tv_education.setText(Validator.isEmpty(profile.education) ? "" : profile.education);

        // The avatar URL comes from the session user, not from the profile. showProfileError loads
        // it into iv_avatar with the default avatar as placeholder, and an empty URL leaves the
        // view as it is.
        showProfileError(SessionStore.getUser().avator);

    }

    @Override
    public void showProfileError(String errorInfo) {
        if (!Validator.isEmpty(errorInfo)) {
            ImageLoader2.loadImage(getMyActivity(), errorInfo, iv_avatar, R.drawable.ic_default_avatar);
        }

    }

    @Override
    public void attachPresenter(MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only request code 188 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);

                    List<String> selectPathList = new ArrayList<>();
                    for (LocalMedia media : selectMedia) {
                        DebugLog.logInfoTagged("图片-----》", media.getPath());
                        // Takes the compressed copy when the picker produced one, and the original
                        // path otherwise.
                        if (media.isCompressed()) {
                            selectPathList.add(media.getCompressPath());
                        } else {
                            selectPathList.add(media.getPath());
                        }
                    }
                    // Only the first path is used, so picking three images keeps just the first,
                    // and an empty result does nothing. The path is saved through
                    // CacheDirs.saveAvatar, and the avatar path read back from CacheDirs goes to
                    // presenter.loadMyProfile.
                    if (selectPathList.size() > 0) {
                        CacheDirs.saveAvatar(selectPathList.get(0));
                        presenter.loadMyProfile(CacheDirs.getAvatarPath());
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.layout_avatar,
            R.id.layout_gender,
            R.id.layout_education, R.id.tv_set_address, R.id.tv_modify_password,R.id.btn_save })
    public void onClick(View v) {
        // The trace enter call is paired with onClickEventExit at the end. Every case leaves only
        // by breaking out of the switch, so the exit call is always reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_avatar:
                PicturePicker.openSinglePicker(getMyActivity());
                break;
            case R.id.layout_gender:
                final DialogBuilder dialog = new DialogBuilder(this, R.string.choose_gender);
                final String[] items = getResources().getStringArray(R.array.gender);
                dialog.showList(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        tv_gender.setText(items[position]);
                        // Position 0 maps to code 1 and any other position maps to 2, so picking
                        // the second item stores 2. The code reaches profile only on Save.
                        sex = position == 0 ? 1 : 2;
                        dialog.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }, false);
                dialog.show();
                break;
            case R.id.layout_education:
                final DialogBuilder dialog2 = new DialogBuilder(this, R.string.choose_education);
                final String[] items2 = getResources().getStringArray(R.array.education);
                dialog2.showList(items2, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        // Only the label changes here. Save later reads the education back from
                        // the tv_education text.
                        tv_education.setText(items2[position]);
                        dialog2.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }, false);
                dialog2.show();
                break;
            case R.id.tv_set_address:
                ActivityLauncher.startPage(this, AddressActivity.class);
                break;
            case R.id.tv_modify_password:
                ActivityLauncher.openCommonFragment(this, 1, getString(R.string.title_modify_password));
                break;
            case R.id.btn_save:{
                // The nickname is required: empty text shows a toast and leaves the switch without
                // submitting. The other fields may be left empty.
                if(TextUtils.isEmpty(et_nickname.getText().toString())){
                    ToastUtils.showToastRes(this,R.string.error_nickname_empty);
                    break;
                }
                if (null == profile){
                    ToastUtils.showToast(getMyActivity(),"抱歉，更新个人信息失败！");
                    break;
                }
                // Each field is copied from the form, and empty input becomes "", so a cleared
                // field is submitted as an empty string.
                profile.nickname = Validator.isEmpty(et_nickname.getText().toString()) ? "" : et_nickname.getText().toString();
                profile.realname = Validator.isEmpty(et_realname.getText().toString()) ? "" : et_realname.getText().toString();
                profile.sex = sex;
                profile.education = Validator.isEmpty(tv_education.getText().toString()) ? "" : tv_education.getText().toString();
                profile.identityid = Validator.isEmpty(et_ID_code.getText().toString()) ? "" : et_ID_code.getText().toString();
                // The kept profile object itself has been edited by now, so it holds the new
                // values whatever the save's outcome.
                presenter.saveMyProfile(profile);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
     }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
