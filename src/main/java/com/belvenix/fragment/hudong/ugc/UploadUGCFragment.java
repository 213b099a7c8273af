/*
 * Lets the user compose a UGC submission of text, pictures and video or audio media, keep it as a
 * draft, and hand it to a presenter for publishing. One UgcItem holds the text, picture paths and
 * media list, and every add or delete updates both it and the matching adapter and clears its
 * isUploaded flag. Pickers and the recorder answer through onActivityResult, which compresses
 * pictures or builds media entries. Commit checks login, a five-minute wait after a video upload
 * and a ten-character text minimum before calling publishUgc. The presenter then drives the screen
 * through uploadUgc, showUgcState and showUgcEmpty, and drafts and the last video upload time are
 * stored through PrefsHelper.
 */
package com.belvenix.fragment.hudong.ugc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.RecordActivity;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.listener.ClickCallback;
import com.belvenix.listener.ClickHandler;
import com.belvenix.listener.UploadCancelHandle;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.UgcModel;
import com.belvenix.contract.UgcView;
import com.belvenix.mvp.presenter.UploadUgcPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.DebugLog;
import com.belvenix.util.MediaFileUtils;
import com.belvenix.util.PicturePicker;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.image.BitmapUtils;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.entity.UgcItem;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.belvenix.widget.listview.HorizontalListView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UploadUGCFragment extends BaseFragment implements UgcView {
    @Bind(R.id.et_ugc_content) EditText et_ugc_content;

    @Bind(R.id.ugc_pic_listview) HorizontalListView ugc_pic_listview;

    @Bind(R.id.ugc_media_listview) HorizontalListView ugc_media_listview;

    /**
     * Holds the local paths of the downscaled pictures, in the same order as ugcItem.picturelist.
     */
    private SimpleListAdapter<String> picAdapter;

    private SimpleListAdapter<UgcItem.UgcMedia> mediaAdapter;

    /**
     * Assigned only through setUploadPresenter; the commit path calls publishUgc on it, so it must
     * be set before the user commits.
     */
    private UgcModel presenter;

    /**
     * The submission being edited; restoreDraft replaces it whole, every add or delete clears its
     * isUploaded flag, and only showUgcEmpty sets that flag.
     */
    private UgcItem ugcItem;

    /**
     * Filled by checkVideoCooldown with the remaining wait, such as "2分30秒", and read by the
     * commit dialog right after that call.
     */
    private String countdownText;

    /**
     * Built lazily by uploadUgc and dismissed by showUgcState when the spinner takes over.
     */
    private DialogBuilder uploadDialog;

    private ProgressDialog loadingDialog;

    /**
     * Five minutes: 60 * 5 * 1000 = 300000 ms between a finished video upload and the next commit
     * that carries a video.
     */
    private final int cooldownMillis = 60 * 5 * 1000;

    /**
     * Request codes 4 and 5 are for camera capture and gallery pick; they differ from the literals
     * 3 and 188 that onActivityResult also handles.
     */
    private int captureRequestCode = 4;

    private int pickRequestCode = 5;


    /**
     * Picker selection passed to PicturePicker.openMultiPicker; each picker result replaces it,
     * and confirmExit saves it into the draft as selectList.
     */
    private List<LocalMedia> selectedPictures = new ArrayList<>();


    /**
     * Creates the presenter with this fragment as its view; the UgcModel used for publishing
     * arrives separately through setUploadPresenter.
     */
    @Override public BasePresenter setPresenter() {
        return new UploadUgcPresenter(getMyActivity(), this);
    }

    @Override protected void initViews() {
        super.initViews();
        // A fresh empty item is made on every view setup; a saved draft replaces it only when the
        // user accepts it in showUgcResult.
        ugcItem = new UgcItem();
        picAdapter = new SimpleListAdapter<String>(getMyActivity(), R.layout.item_ugc) {
            @Override protected void convert(final ViewHolderHelper helper, final String item) {
                // Each bind decodes the picture file with no options; the paths here are the
                // downscaled copies from compressAndAddPictures or paths restored from a draft.
                helper.setImageBitmap(R.id.item_iv_pic, NBSBitmapFactoryInstrumentation.decodeFile(item, null));
                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the path from the adapter and the item, but removes
                        // from selectedPictures by row position, which relies on selectedPictures
                        // being in the same order as the adapter rows.
                        picAdapter.remove(item);
                        ugcItem.picturelist.remove(item);
                        //从选择里面删除对应的项
                        selectedPictures.remove(helper.getPosition());
                        ugcItem.isUploaded = false;
                        // The horizontal list is hidden once its last row goes and shown again by
                        // the add paths.
                        if (picAdapter.getCount() == 0) {
                            ugc_pic_listview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        mediaAdapter = new SimpleListAdapter<UgcItem.UgcMedia>(getMyActivity(), R.layout.item_ugc) {
            @Override protected void convert(ViewHolderHelper helper, final UgcItem.UgcMedia item) {

                // Audio records have no thumbnail, so they show a fixed drawable and hide
                // item_iv_media; other media decode their saved thumb file and show item_iv_media.
                if (item.type == UgcItem.UgcMedia.RECORD) {
                    helper.setImageResource(R.id.item_iv_pic, R.drawable.recordcontent);
                    helper.getView(R.id.item_iv_media).setVisibility(View.GONE);
                } else {
                    helper.setImageBitmap(R.id.item_iv_pic, NBSBitmapFactoryInstrumentation.decodeFile(item.thumb, null));
                    helper.getView(R.id.item_iv_media).setVisibility(View.VISIBLE);
                }

                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is by the item itself, and the add paths put the same UgcMedia
                        // instance into both the adapter and ugcItem.medialist.
                        mediaAdapter.remove(item);
                        ugcItem.medialist.remove(item);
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
     * Adopts the draft as the current item and refills the text box and both lists from it,
     * leaving empty parts hidden; the draft's selectList goes into selectedPictures only when the
     * draft has pictures.
     */
    private void restoreDraft(UgcItem draftItem) {
        ugcItem = draftItem;
        if (!Validator.isEmpty(draftItem.content)) {
            et_ugc_content.setText(draftItem.content);
        }

        if (draftItem.picturelist != null && draftItem.picturelist.size() > 0) {
            picAdapter.addAll(draftItem.picturelist);
            //恢复草稿里面选中的图片
            selectedPictures.addAll(draftItem.selectList);
            ugc_pic_listview.setVisibility(View.VISIBLE);
        }

        if (draftItem.medialist != null && draftItem.medialist.size() > 0) {
            mediaAdapter.addAll(draftItem.medialist);
            ugc_media_listview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Offers to continue a draft not yet published: yes restores it, no clears the CACHE_UGC
     * entry. A null or already published item is ignored.
     */
    @Override public void showUgcResult(final UgcItem item) {
        if (item == null || item.isUploaded) {
            return;
        }
        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.ugc_dialog_title));
        dialog.setMessage(getString(R.string.ugc_continue_last_upload));
        dialog.showTwoButtonDialogById(R.string.ugc_yes, R.string.ugc_no, new ClickHandler() {
            @Override public void onClick() {
                dialog.dismiss();
                restoreDraft(item);
            }
        }, new ClickCallback() {
            @Override public void onClick() {
                cacheDraft(null);
            }
        });
        dialog.show();
    }

    /**
     * Progress callback: the first call of a publish builds the dialog, later calls only update it.
     */
    @Override public void uploadUgc(long maxProgress, long progress, String title, final UploadCancelHandle listener) {
        if (uploadDialog == null) {
            uploadDialog = new DialogBuilder(getMyActivity(), title);
            uploadDialog.showProgress();
            uploadDialog.setCancelable(false);
            uploadDialog.showTwoButtonDialogById(0, R.string.str_cancel, null, new ClickCallback() {
                @Override public void onClick() {
                    uploadDialog.dismiss();
                    if (listener != null) {
                        uploadDialog.dismiss();
                    }
                }
            });
            uploadDialog.show();
        }

        // Progress is pushed on every call, including the one that builds the dialog.
        uploadDialog.updateProgress(maxProgress, progress);

        // When progress reaches its maximum, the upload time is stored if the item has a video,
        // which starts the five-minute wait. A maximum of 1 then closes the dialog, and any other
        // maximum, e.g. 100 of 100, keeps it open and retitles it with ugc_compress_video.
        if (maxProgress == progress) {
            recordVideoTime();
            if (maxProgress == 1L) {
                uploadDialog.dismiss();
            } else {
                uploadDialog.setTitle(R.string.ugc_compress_video);
            }
        }
    }

    @Override public void showUgcState(boolean isUpload) {
        // Callbacks can arrive after the fragment is detached, and nothing is shown then.
        if (getMyActivity() == null || !isAdded()) {
            return;
        }
        if (isUpload) {//上传中，则显示加载框
            // Switching to the spinner closes the progress dialog first, so only one of the two is
            // visible.
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }

            // The ProgressDialog is made once and set up again on each show.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getMyActivity());
            }
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle(null);
            loadingDialog.setMessage(getString(R.string.ugc_upload_all));
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override public void showUgcEmpty() {

        // The item is marked published first; confirming then clears the cached draft and finishes
        // the host activity.
        ugcItem.isUploaded = true;

        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.ugc_dialog_title);
        dialog.setMessage(R.string.ugc_upload_success);
        dialog.show();
        dialog.showConfirmById(R.string.str_sure, new ClickHandler() {
            @Override public void onClick() {
                cacheDraft(null);
                getMyActivity().finish();
            }
        });
    }

    @Override public void setUploadPresenter(UgcModel presenter) {
        this.presenter = presenter;
    }


    /**
     * Each source is decoded through BitmapUtils.decodeSampledFile with 200 and written to the UGC
     * cache dir as pic_<millis>_<index>.jpg, e.g. two sources at time T give pic_T_0.jpg and
     * pic_T_1.jpg. The new paths replace, not extend, the picture list and adapter, and a null or
     * empty list changes nothing.
     */
    public void compressAndAddPictures(List<String> srcPictureList) {

        if (srcPictureList==null || srcPictureList.size()==0){
           return;
        }

        ugcItem.isUploaded = false;

        List<String> targetPathList = new ArrayList<>();
        // One timestamp serves the whole batch; the index keeps the names within a batch distinct.
        long timeMillis = System.currentTimeMillis();
        for (int i = 0; i < srcPictureList.size(); i++) {
            String oldPath = srcPictureList.get(i);
            String targetPath = CacheDirs.getUgcDir() + "/pic_" + timeMillis + "_" + i + ".jpg";

            Bitmap bitmap = BitmapUtils.decodeSampledFile(oldPath, 200);
            BitmapUtils.saveBitmap(bitmap, targetPath);
            targetPathList.add(targetPath);
        }

        if (ugcItem.picturelist == null) {
            ugcItem.picturelist = new ArrayList<>();
        }

        ugcItem.picturelist.clear();
        picAdapter.clear();

        ugcItem.picturelist.addAll(targetPathList);
        picAdapter.addAll(targetPathList);
        ugc_pic_listview.setVisibility(View.VISIBLE);
    }


    public void chooseVideo() {
        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.rpt_choose_video);
        dialog.showList(getResources().getStringArray(R.array.video_types), new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//open camera
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 200 * 1024 * 1024L);
                    startActivityForResult(intent, captureRequestCode);
                } else if (position == 1) {//open files
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    startActivityForResult(intent, pickRequestCode);
                }
                dialog.dismiss();
            }
        }, false);
        dialog.show();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result is dropped before the request code is looked at.
        if (resultCode == getMyActivity().RESULT_CANCELED) {
            AppUtils.logWarn(AppUtils.getCallerTag(), ",resultCode:"+requestCode);
            return;
        } else {
            AppUtils.logInfo(AppUtils.getCallerTag(), ",resultCode:"+requestCode );
        }

        // Code 3 is the code RecordActivity is started with; a record_time below 6 is refused with
        // a toast, e.g. 5 is refused and 6 accepted.
        if (requestCode == 3) {
            if (data.getExtras().getInt("record_time") < 6) {
                ToastUtils.showToastRes(getMyActivity(), R.string.ugc_record_time_control);
                return;
            }
            String path = data.getExtras().getString("record_path");
            UgcItem.UgcMedia ugcMedia = new UgcItem.UgcMedia(path, "", UgcItem.UgcMedia.RECORD);
            if (ugcItem.medialist == null) {
                ugcItem.medialist = new ArrayList<>();
            }
            ugcItem.medialist.add(ugcMedia);
            mediaAdapter.add(ugcMedia);
            ugc_media_listview.setVisibility(View.VISIBLE);
            ugcItem.isUploaded = false;
        }

        if (requestCode == captureRequestCode) {
            Uri uri = data.getData();
            // The captured video's path is read from the DATA column of the first row for the
            // returned URI, and finally closes the cursor even if reading fails.
            Cursor cursor = getMyActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        addVideoFile(videoPath);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        if (requestCode == pickRequestCode && data != null) {
            Uri uri = data.getData();
            // A gallery pick is mapped to a file path and then goes through the same checks as a
            // camera capture.
            String videoPath = MediaFileUtils.getRealPathFromUri(getMyActivity(), uri);
            addVideoFile(videoPath);
        }

        if (requestCode == 188) {
            // The picker result replaces selectedPictures; each entry gives its compressed path
            // when the picker compressed it, else its original path, and the paths then go through
            // compressAndAddPictures.
            selectedPictures = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> pathList = new ArrayList<>();
            for (LocalMedia localMedia : selectedPictures) {
                DebugLog.logInfoTagged("图片-----》", localMedia.getPath());
                if (localMedia.isCompressed()) {
                    pathList.add(localMedia.getCompressPath());
                } else {
                    pathList.add(localMedia.getPath());
                }
            }
            if (pathList.size() > 0) {
                compressAndAddPictures(pathList);
            }
        }
    }

    /**
     * A video that fails the size or duration check is not added. Otherwise a thumbnail named from
     * the current millis is saved in the thumb dir, and a VIDEO entry pointing at the video and
     * that thumbnail goes into both the item and the adapter.
     */
    private void addVideoFile(String videoPath) {
        if (!MediaFileUtils.checkVideoSize(getMyActivity(), videoPath)) {
            return;
        }
        if (!MediaFileUtils.checkVideoDuration(getMyActivity(), videoPath)) {
            return;
        }

        String thumbPath = System.currentTimeMillis() + "jpg";
        MediaFileUtils.saveVideoThumbnail(videoPath, CacheDirs.getThumbDir(), thumbPath);
        UgcItem.UgcMedia ugcMedia = new UgcItem.UgcMedia(videoPath, CacheDirs.getThumbDir() + "/" + thumbPath, UgcItem.UgcMedia.VIDEO);
        if (ugcItem.medialist == null) {
            ugcItem.medialist = new ArrayList<>();
        }
        ugcItem.medialist.add(ugcMedia);
        mediaAdapter.add(ugcMedia);
        ugc_media_listview.setVisibility(View.VISIBLE);
        ugcItem.isUploaded = false;
    }

    /**
     * True when any media entry has exactly this type, and false for a null or empty list; onClick
     * uses it with 0 and 1 to block adding a second entry of that type.
     */
    private boolean hasMediaOfType(int type) {
        if (ugcItem.medialist == null || ugcItem.medialist.size() == 0) {
            return false;
        }
        for (UgcItem.UgcMedia ugcMedia : ugcItem.medialist) {
            if (ugcMedia.type == type) {
                return true;
            }
        }
        return false;
    }

    @OnClick({ R.id.btn_ugc_commit, R.id.iv_add_pic, R.id.iv_add_video, R.id.iv_add_record }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ugc_commit://上传
                if (SessionStore.isLoggedIn()) {
                    // hasVideo runs first, so checkVideoCooldown and its update of countdownText
                    // only happen when the item holds a video.
                    if (hasVideo() && !checkVideoCooldown()) {
                        DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.ugc_dialog_title);
                        dialog.setMessage(String.format(getString(R.string.ugc_upload_video_limit), countdownText));
                        dialog.showTwoButtonDialogById(0, R.string.str_cancel, null, null);
                        dialog.show();
                    } else {
                        // The text is trimmed and must keep at least 10 characters, so "  abc  "
                        // counts as 3 and is refused.
                        ugcItem.content = et_ugc_content.getText().toString().trim();
                        if (ugcItem.content.length() < 10) {
                            ToastUtils.showToastRes(getMyActivity(), R.string.ugc_text_limit);
                            return;
                        }
                        // Dropping the old dialog makes this publish's first uploadUgc call build
                        // a new one.
                        uploadDialog = null;
                        presenter.publishUgc(getMyActivity(), ugcItem);
                    }
                } else {
                    // Users without a session are sent to login and nothing is published.
                    ActivityLauncher.openLogin(getMyActivity());
                }
                break;
            case R.id.iv_add_pic:
                // The picker opens only while fewer than 9 pictures are shown, and its result
                // replaces the whole picture list.
                if (picAdapter.getCount() >= 9) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.ugc_upload_picture_limit);
                    return;
                }
                PicturePicker.openMultiPicker(getMyActivity(), selectedPictures);
                break;
            case R.id.iv_add_video:
                // An existing type 0 entry blocks another one. When no video upload time has been
                // stored (value 0), a tips dialog comes first and its confirm button opens
                // chooseVideo; otherwise chooseVideo opens directly.
                if (hasMediaOfType(0)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.ugc_video_limit);
                    return;
                }

                //检测录制时间
                if (getLastVideoTime() == 0) {
                    DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.ugc_dialog_title));
                    dialog.setMessage(getString(R.string.ugc_dialog_message_tips));
                    dialog.showConfirmById(R.string.ugc_dialog_positive, new ClickHandler() {
                        @Override public void onClick() {
                            chooseVideo();
                        }
                    });
                    dialog.show();
                } else {
                    chooseVideo();
                }
                break;
            case R.id.iv_add_record://录制音频
                // An existing type 1 entry blocks another one.
                if (hasMediaOfType(1)) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.ugc_record_limit);
                    return;
                }

                // The recorder starts only after RECORD_AUDIO is granted, with request code 3 so
                // its result reaches the recording branch of onActivityResult; a denial shows a
                // toast instead.
                PermissionRequest.with(getActivity())
                        .permissions("android.permission.RECORD_AUDIO")
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ActivityLauncher.startPageForResult(getMyActivity(), RecordActivity.class, 3);

                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showToast(getActivity(), "授权失败，你将不能使用录音功能");
                            }
                        }).request();

                break;
        }
    }


    /**
     * The same test as hasMediaOfType with UgcMedia.VIDEO.
     */
    private boolean hasVideo() {
        if (ugcItem.medialist != null && ugcItem.medialist.size() > 0) {
            for (UgcItem.UgcMedia media : ugcItem.medialist) {
                if (media.type == UgcItem.UgcMedia.VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A null argument clears the CACHE_UGC entry by storing null; otherwise the given item, with
     * whatever content and selectList the caller set, is stored as Gson JSON. The parameter
     * shadows the ugcItem field.
     */
    private void cacheDraft(UgcItem ugcItem) {
        if (ugcItem == null) {
            PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_UGC", null);
        } else {
            Gson mGson = new Gson();
            String cacheData = mGson instanceof Gson ? NBSGsonInstrumentation.toJson(mGson,ugcItem) : mGson.toJson(ugcItem);
            PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_UGC", cacheData);
        }
    }

    /**
     * Stores the current millis as text, and only when the item has a video; getLastVideoTime and
     * the cooldown read this value.
     */
    private void recordVideoTime() {
        if (hasVideo()) {
            PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_VIDEO_TIME", Long.toString(System.currentTimeMillis()));
        }
    }

    /**
     * A missing or empty value reads as 0, which onClick takes as no earlier video upload.
     */
    private long getLastVideoTime() {
        String videoTime = PrefsHelper.getString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_VIDEO_TIME");
        if (Validator.isEmpty(videoTime)) {
            videoTime = "0";
        }
        return Long.parseLong(videoTime);
    }

    /**
     * Returns true once more than 300000 ms have passed; otherwise it writes the remaining wait
     * into countdownText as minutes, then seconds, and returns false. E.g. 150000 ms left gives 2
     * minutes with 30000 ms over, so "2分30秒"; exactly 60000 ms left skips the minutes and gives
     * "60秒"; 1000 ms or less leaves it empty.
     */
    private boolean checkVideoCooldown() {
        if ((System.currentTimeMillis() - getLastVideoTime()) > cooldownMillis) {
            return true;
        }

        long remind = cooldownMillis - (System.currentTimeMillis() - getLastVideoTime());
        countdownText = "";
        if (remind > 60 * 1000) {
            long minute = remind / (60 * 1000);
            countdownText += minute + "分";
            remind = remind % (60 * 1000);
        }

        if (remind > 1000) {
            long second = remind / 1000;
            countdownText += second + "秒";
        }

        return false;
    }

    @Override protected int getContentView() {
        return R.layout.fragment_upload_ugc;
    }

    /**
     * When the text, pictures or media are not empty, a dialog offers to save the draft, with the
     * untrimmed text and current picker selection, or to discard it; either choice finishes the
     * activity, and true is returned. Otherwise any cached draft is cleared and false is returned.
     */
    public boolean confirmExit() {
        if (!Validator.isEmpty(et_ugc_content.getText().toString()) || picAdapter.getCount() != 0 || mediaAdapter.getCount() != 0) {
            final DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.tips));
            dialog.setMessage(R.string.ugc_exit_warning);
            dialog.showTwoButtonDialogById(R.string.str_save_exit, R.string.str_unsave_exit, new ClickHandler() {
                @Override public void onClick() {
                    dialog.dismiss();
                    ugcItem.content = et_ugc_content.getText().toString();
                    ugcItem.selectList = selectedPictures;
                    cacheDraft(ugcItem);
                    getMyActivity().finish();
                }
            }, new ClickCallback() {
                @Override public void onClick() {
                    cacheDraft(null);
                    getMyActivity().finish();
                }
            });
            dialog.show();
            return true;
        }
        cacheDraft(null);
        return false;
    }

    @Override public void onResume() {
        super.onResume();
        et_ugc_content.setEnabled(true);
    }

    @Override public void onPause() {
        super.onPause();
        // The text box can be edited only while the fragment is resumed.
        et_ugc_content.setEnabled(false);
    }
}
