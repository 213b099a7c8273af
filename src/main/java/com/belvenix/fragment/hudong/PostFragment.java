/*
 * A form for posting feedback with a title, content and up to nine pictures. newInstance stores
 * fid and type as arguments, and initViews reads them back and builds the picture strip. Pictures
 * chosen in the picker arrive in onActivityResult, are kept as selectedMedia and are shown as file
 * paths in the adapter. Send validates the form and hands type, title, fid, content and the
 * adapter's paths to the presenter received through setInteractor, which reports back through
 * showPostProgress and showFeedbackPosted.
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
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.FeedbackPostPresenter;
import com.belvenix.contract.FeedbackPostView;
import com.belvenix.mvp.presenter.FeedbackPostPresenterImpl;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PicturePicker;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.listview.HorizontalListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PostFragment extends BaseFragment implements FeedbackPostView {

    /**
     * Read from the arguments and passed unchanged to postFeedback.
     */
    private int type;
    /**
     * Holds the picker's last result, which the add-picture click passes back to the picker;
     * removing a picture drops the same row position here as in the adapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Bind(R.id.et_my_show_title)
    EditText editTextTitle;

    @Bind(R.id.editTextContent)
    EditText editTextContent;

    @Bind(R.id.hlv)
    HorizontalListView hlv;

    @Bind(R.id.iv_add_pic)
    ImageView ivAddPic;

    @Bind(R.id.buttonSend)
    Button buttonSend;

    /**
     * Holds the file paths of the shown pictures; its data is exactly what send uploads and what
     * isFormEmpty checks.
     */
    private SimpleListAdapter<String> adapter;
    private FeedbackPostPresenter interactor;
    /**
     * Created on the first show and reused for later uploads.
     */
    private ProgressDialog progressDialog;

    private String fid;

    /**
     * initViews reads the "fid" and "type" keys back from this bundle, so the fragment relies on
     * being created through this method.
     */
    public static PostFragment newInstance(String fid, int type) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The form layout must contain all five ids that the view binder requires.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_comment_pic;
    }

    @Override protected void initViews() {
        super.initViews();
        fid = getArguments().getString("fid");
        type = getArguments().getInt("type");
        // Each row is one picture path, with a thumbnail and a delete control.
        adapter = new SimpleListAdapter<String>(getMyActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(ViewHolderHelper helper, final String path) {
                ImageLoader2.load(getMyActivity(), new File(path), (ImageView) helper.getView(R.id.item_iv_pic));

                helper.getView(R.id.item_iv_delete).setOnClickListener(v -> removePicture(helper,path,v));
            }

            // For example, with three pictures, deleting the second removes position 1 from
            // selectedMedia and that path from the adapter, leaving two in both.
            private void removePicture(ViewHolderHelper helper, String path, View v) {
                if (adapter == null) {
                    return;
                }
                selectedMedia.remove(helper.getPosition());
                adapter.remove(path);
            }
        };
        hlv.setAdapter(adapter);
    }

    @Override
    public BasePresenter setPresenter() {
        return new FeedbackPostPresenterImpl(this, getMyActivity());
    }

    /**
     * Replaces the whole list rather than appending; a null or empty list is ignored, so it never
     * clears the shown pictures.
     */
    public void updatePictures(List<String> images) {
        if (images == null || images.size() == 0) return;
        adapter.clear();
        adapter.addAll(images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: request code of the picture picker
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // Replaces the previous selection rather than adding to it, matching updatePictures,
            // which rebuilds the adapter.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            List<String> image = new ArrayList<>();
            for (LocalMedia media : selectedMedia) {
                DebugLog.logInfoTagged("图片-----》",media.getPath());
                // The path comes from getCompressPath() when isCompressed() holds, otherwise from getPath().
                if (media.isCompressed()) {
                    image.add(media.getCompressPath());
                } else {
                    image.add(media.getPath());
                }
            }
            // An empty result leaves the shown pictures untouched.
            if (image.size() > 0) {
                updatePictures(image);
            }
        }
    }

    /**
     * Every return path calls onClickEventExit, so each onClickEventEnter is paired with exactly
     * one exit.
     */
    @OnClick({R.id.iv_add_pic, R.id.buttonSend})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_add_pic:
                // With nine pictures shown, a toast appears and the picker stays closed; with
                // eight, the picker opens.
                if (adapter.getCount() >= 9) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.ugc_upload_picture_limit);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                PicturePicker.openMultiPicker(getMyActivity(), selectedMedia);
                break;
            case R.id.buttonSend:
                // The trimmed title must be 5 to 50 characters: "Hi" fails the minimum, "Hello"
                // passes. Each failure shows a toast, shakes the send button and returns.
                String title = editTextTitle.getText().toString().trim();
                if ("".equals(title)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.entertitle);
                    Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (title.length() > 50) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.controltitlelength);
                    Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (title.length()<5){
                    ToastUtils.showToastRes(getMyActivity(), R.string.control_title_min_length);
                    Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Content only has to be non-blank after trimming; it has no length limits.
                String content = editTextContent.getText().toString().trim();
                if ("".equals(content)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.entercontent);
                    Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                    buttonSend.startAnimation(shake);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Uploads the adapter's paths, which are compressed paths wherever the picker
                // compressed the image.
                interactor.postFeedback(type, title, fid, content, adapter.getData());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * On "ok" the status is handed back to the caller through setResult and the activity finishes;
     * this cast assumes the host is a PostActivity. On "no" only the message is shown and the form
     * stays open. A null response or any other status does nothing.
     */
    @Override public void showFeedbackPosted(PostFeedbackResponse response) {
        if (response != null && "ok".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
            Intent data = new Intent();
            data.putExtra("status", response.status);
            PostActivity act = (PostActivity) getMyActivity();
            act.setResult(Activity.RESULT_OK, data);
            act.finish();
        } else if (response != null && "no".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    /**
     * Returns early when the fragment has no activity or is not added, so no dialog is built or
     * shown after it detaches.
     */
    @Override public void showPostProgress(boolean show) {
        if (this.getMyActivity() == null || !isAdded()) {
            return;
        }
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this.getMyActivity());
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled by the user, so it stays up until
            // showPostProgress(false).
            progressDialog.setCancelable(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.upload_feedback));
            progressDialog.show();
        } else {
            // Hiding before any show does nothing, because the dialog is still null then.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override public void setInteractor(FeedbackPostPresenter interactor) {
        this.interactor = interactor;
    }

    /**
     * True only when both fields are blank after trimming and no picture is listed; a single
     * picture alone makes it false.
     */
    public boolean isFormEmpty() {
        return Validator.isEmpty(editTextTitle.getText().toString().trim())
                && Validator.isEmpty(editTextContent.getText().toString().trim())
                && adapter.getData().size() == 0;
    }
}
