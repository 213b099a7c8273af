/*
 * Lets a logged-in user compose a post from a title, body text, pictures and videos, then hands
 * the draft to a presenter for publishing. Each selected picture or video is held twice: in a list
 * adapter that feeds one of two horizontal strips, and in the uploadItem draft. Every add or
 * delete clears uploadItem.isUploaded. The MyShowPublishView callbacks then drive the UI: one
 * offers to restore an earlier draft, two run the progress dialogs, and one marks the draft
 * uploaded. On exit the draft is saved as Gson JSON in shared preferences, and it is cleared after
 * a successful publish or a discard.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.listener.ClickCallback;
import com.belvenix.listener.ClickHandler;
import com.belvenix.listener.UploadCancelHandle;
import com.belvenix.entity.MyShowItem;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.MyShowPublishPresenter;
import com.belvenix.contract.MyShowPublishView;
import com.belvenix.presenter2.MyShowPublishPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.MediaFileUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.PicturePicker;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.belvenix.widget.listview.HorizontalListView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyShowUploadFragment extends BaseFragment implements MyShowPublishView {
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
     * Read from the "fid" argument in initViews and passed to the presenter with every publish.
     */
    private String forumId;


    private SimpleListAdapter<String> pictureAdapter;
    private SimpleListAdapter<MyShowItem.MyShowVideo> videoAdapter;
    private MyShowPublishPresenter presenter;

    /**
     * Instances should come from here, because initViews reads the "fid" argument and
     * getArguments() would otherwise return null.
     */
    public static MyShowUploadFragment newInstance(String fid) {
        MyShowUploadFragment ugcUploadFragment = new MyShowUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        ugcUploadFragment.setArguments(bundle);
        return ugcUploadFragment;
    }

    @Override
    public BasePresenter setPresenter() {
        return new MyShowPublishPresenterImpl(this, getMyActivity());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_upload_my_show;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // uploadItem is created fresh here, so every other method may assume it is non-null once
        // the views exist.
        forumId = getArguments().getString("fid");
        uploadItem = new MyShowItem();
        pictureAdapter = new SimpleListAdapter<String>(getMyActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(final ViewHolderHelper helper, final String item) {
                ImageLoader2.load(getMyActivity(), new File(item), (ImageView) helper.getView(R.id.item_iv_pic));
                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picture is removed from the adapter and the draft list by value, and
                        // from selectedMedia by this row's position. Clearing isUploaded makes
                        // confirmExit prompt again.
                        pictureAdapter.remove(item);
                        uploadItem.picturelist.remove(item);
                        selectedMedia.remove(helper.getPosition());
                        uploadItem.isUploaded = false;
                        // The strip is hidden once it is empty. addPictures, restoreItem and the
                        // video path show it again.
                        if (pictureAdapter.getCount() == 0) {
                            ugc_pic_listview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        videoAdapter = new SimpleListAdapter<MyShowItem.MyShowVideo>(getMyActivity(), R.layout.item_ugc) {
            @Override
            protected void convert(ViewHolderHelper helper, final MyShowItem.MyShowVideo item) {
                // The thumbnail is decoded from the JPEG that addVideo wrote to the thumb cache
                // directory.
                helper.setImageBitmap2(R.id.item_iv_pic, BitmapFactory.decodeFile(item.thumb));
                helper.getView(R.id.item_iv_media).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoAdapter.remove(item);
                        uploadItem.videoList.remove(item);
                        uploadItem.isUploaded = false;
                        if (videoAdapter.getCount() == 0) {
                            ugc_media_listview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        ugc_pic_listview.setAdapter(pictureAdapter);
        ugc_media_listview.setAdapter(videoAdapter);
    }

    //----------------------------------------MVP------------------------------------------------
    @Override
    public void attachPresenter(MyShowPublishPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns at once for a null draft or one already marked uploaded. Otherwise the user chooses
     * between restoring the draft into the form and clearing the cached copy.
     */
    @Override
    public void showPublishResult(final MyShowItem item) {
        if (item == null || item.isUploaded) return;
        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.ugc_dialog_title));
        dialog.setMessage(getString(R.string.my_show_continue_last_upload));
        dialog.showTwoButtonDialogById(R.string.ugc_yes, R.string.ugc_no, new ClickHandler() {
            @Override
            public void onClick() {
                dialog.dismiss();
                restoreItem(item);
            }
        }, new ClickCallback() {
            @Override
            public void onClick() {
                cacheItem(null);
            }
        });
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so its cancel button is the only way
     * for the user to close it.
     */
    @Override
    public void uploadMyShow(long current, long total, String title, final UploadCancelHandle callback) {
        // Each publish creates one progress dialog on its first call and reuses it after that.
        // Later calls only update its progress.
        if (compressDialog == null) {
            compressDialog = new DialogBuilder(getMyActivity(), title);
            compressDialog.showProgress();
            compressDialog.setCancelable(false);
            compressDialog.showTwoButtonDialogById(0, R.string.str_cancel, null, new ClickCallback() {
                @Override
                public void onClick() {
                    compressDialog.dismiss();
                    if (callback != null) {
                        compressDialog.dismiss();
                    }
                }
            });
            compressDialog.show();
        }
        // When current reaches total, a total of 1 closes the dialog. Any other total, for example
        // 3 of 3, keeps it open and switches the title to the video-compression text.
        compressDialog.updateProgress(current, total);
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
        // Callbacks can arrive after the fragment has left its activity, and building a dialog
        // then would need a missing context.
        if (getMyActivity() == null || !isAdded()) {
            return;
        }

        if (show) {
            // The compression dialog is closed first so only the spinner for the final upload
            // stays on screen.
            if (compressDialog != null && compressDialog.isShowing()) {
                compressDialog.dismiss();
            }
            // The ProgressDialog is created once and reused. Its style, title and message are
            // reset on every show.
            if (uploadProgressDialog == null) {
                uploadProgressDialog = new ProgressDialog(getMyActivity());
            }
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setTitle(null);
            uploadProgressDialog.setMessage(getString(R.string.my_show_upload_all));
            uploadProgressDialog.show();
        } else {
            if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                uploadProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showPublishStart() {
        // Setting isUploaded first lets confirmExit return false without prompting while the
        // success dialog is up.
        uploadItem.isUploaded = true;
        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.ugc_dialog_title);
        dialog.setMessage(R.string.my_show_upload_success);
        dialog.show();
        dialog.showConfirmById(R.string.str_sure, new ClickHandler() {
            @Override
            public void onClick() {
                // The cached draft is cleared before leaving, so showPublishResult gets nothing to
                // restore next time.
                cacheItem(null);
                getMyActivity().finish();
            }
        });
    }

    private void restoreItem(MyShowItem savedItem) {
        // The saved item replaces the draft outright, so its video and picture lists become the
        // ones that later deletes and adds change.
        uploadItem = savedItem;
        if (!Validator.isEmpty(savedItem.content)) etMyShowContent.setText(savedItem.content);
        if (!Validator.isEmpty(savedItem.title)) etMyShowTitle.setText(savedItem.title);
        if (savedItem.picturelist != null && savedItem.picturelist.size() > 0) {
            pictureAdapter.addAll(savedItem.picturelist);
            // selectList is copied only when there are pictures, and the picker then reopens with
            // the same media preselected.
            selectedMedia.addAll(savedItem.selectList);
            ugc_pic_listview.setVisibility(View.VISIBLE);
        }
        if (savedItem.videoList != null && savedItem.videoList.size() > 0) {
            videoAdapter.addAll(savedItem.videoList);
            ugc_media_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole picture list rather than appending to it. This matches the multi-picker,
     * which is opened with selectedMedia as its current selection. A null or empty list leaves
     * everything unchanged.
     */
    public void addPictures(List<String> paths) {
        if (paths == null || paths.size() == 0) return;
        uploadItem.isUploaded = false;
        if (uploadItem.picturelist == null) uploadItem.picturelist = new ArrayList<>();
        uploadItem.picturelist.clear();
        pictureAdapter.clear();

        uploadItem.picturelist.addAll(paths);
        pictureAdapter.addAll(paths);

        ugc_pic_listview.setVisibility(View.VISIBLE);
    }

    /**
     * Set to null before each publish so the next uploadMyShow call builds a new dialog with the
     * new title.
     */
    private DialogBuilder compressDialog;
    private ProgressDialog uploadProgressDialog;
    private MyShowItem uploadItem;
    /**
     * Distinct request codes let onActivityResult tell the camera result from the gallery result.
     */
    private int captureRequestCode = 4;
    private int pickRequestCode = 5;
    /**
     * Mirrors the picker's last result and is passed back to it, so earlier choices stay selected.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    public void pickVideo() {
        final DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.rpt_choose_video);
        // Item 0 records with the camera and item 1 picks from the gallery. The list dialog is
        // dismissed after either choice.
        dialog.showList(getResources().getStringArray(R.array.video_types),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (position == 0) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_VIDEO_CAPTURE);
                            // A quality of 1 asks the camera for high quality. The size limit is
                            // in bytes: 200 * 1024 * 1024 = 209715200, or 200 MiB.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) (200 * 1024 * 1024));
                            startActivityForResult(intent, captureRequestCode);
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            startActivityForResult(intent, pickRequestCode);
                        }
                        dialog.dismiss();
                    }
                }, false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera returns here for every request code, before any data is
        // read.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The camera returns a content Uri, so the file path is read from its DATA column.
        if (requestCode == captureRequestCode) {
            Uri uri = data.getData();
            Cursor cursor = getMyActivity()
                    .getContentResolver()
                    .query(uri,
                            null, null, null, null);
            if (cursor == null) {
                return;
            }
            String path = null;
            // Only the first row is read. If there is no row, no video is added and the cursor is
            // closed.
            if (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(index);
                cursor.close();
                cursor = null;
                addVideo(path);
            } else {
                cursor.close();
            }
        }
        // The three request-code checks are separate ifs, and each result matches at most one of
        // them.
        if (requestCode == pickRequestCode) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            addVideo(MediaFileUtils.getRealPathFromUri(getMyActivity(), uri));
        }

        // picture selector result
        if (requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // selectedMedia now holds the picker's full result. For each entry, getCompressPath() is used when
            // isCompressed() is true, otherwise getPath().
            ArrayList<String> list = new ArrayList<String>();
            // Example: an entry with isCompressed() true and compress path c.jpg adds c.jpg, not
            // its original path.
            for (LocalMedia local : selectedMedia) {
                DebugLog.logInfoTagged("图片-----》",local.getPath());
                if (local.isCompressed()) {
                    list.add(local.getCompressPath());
                } else {
                    list.add(local.getPath());
                }
            }
            // An empty result adds nothing, which keeps the current strip as it is.
            if (list.size() > 0) {
                addPictures(list);
            }
        }
    }

    /**
     * Oversized or overlong videos stop here before a thumbnail is made or the draft is changed.
     */
    private void addVideo(String path) {
        if (!MediaFileUtils.checkVideoSize(getMyActivity(), path)) return;
        if (!MediaFileUtils.checkVideoDuration(getMyActivity(), path)) return;
        // The name is the current millisecond count followed by "jpg" with no dot, for example
        // 12345jpg. The same name is joined to the directory below, so the thumb path matches the
        // saved file.
        String thumbName = System.currentTimeMillis() + "jpg";
        MediaFileUtils.saveVideoThumbnail(path, CacheDirs.getThumbDir(), thumbName);
        MyShowItem.MyShowVideo video = new MyShowItem.MyShowVideo(path, CacheDirs.getThumbDir() + "/" + thumbName);
        if (uploadItem.videoList == null) uploadItem.videoList = new ArrayList<MyShowItem.MyShowVideo>();
        uploadItem.videoList.add(video);
        videoAdapter.add(video);
        ugc_media_listview.setVisibility(View.VISIBLE);
        uploadItem.isUploaded = false;
    }

    /**
     * True only for two or more videos: a size of 0 or 1 gives false, and 2 gives true.
     */
    private boolean isVideoLimitReached() {
        return !(uploadItem.videoList == null || uploadItem.videoList.size() == 0) && (uploadItem.videoList.size() > 1);
    }

    @OnClick({R.id.btn_my_show_commit,
            R.id.iv_add_pic,
            R.id.iv_add_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_pic:
                // The limit counts what the strip shows. Nine pictures block opening the picker.
                if (pictureAdapter.getCount() >= 9) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.ugc_upload_picture_limit);
                    return;
                }
                PicturePicker.openMultiPicker(getMyActivity(), selectedMedia);
                break;
            case R.id.iv_add_video:
                if (isVideoLimitReached()) {
                    ToastUtils.showToastRes(getMyActivity(), R.string.my_show_video_limit);
                    return;
                }
                // A stored time of 0, including when nothing is stored, first shows a tips dialog
                // whose confirm button opens the video chooser.
                if (getCachedVideoTime() == 0) {
                    final DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.ugc_dialog_title));
                    dialog.setMessage(getString(R.string.ugc_dialog_message_tips));
                    dialog.showConfirmById(R.string.ugc_dialog_positive, new ClickHandler() {

                        @Override
                        public void onClick() {
                            pickVideo();
                        }
                    });
                    dialog.show();
                } else {
                    pickVideo();
                }
                break;
            case R.id.btn_my_show_commit:
                // Users who are not logged in are sent to login, and nothing is validated.
                if (SessionStore.isLoggedIn()) {
                    // Checks run in this order and stop at the first failure with a toast and a
                    // shake. Title: empty, over 50 characters, under 5 characters. Content: empty,
                    // under 10 characters. Then at least one video is required. For example, the
                    // title "abc" has length 3 and fails the under-5 check. Pictures are optional.
                    String title = etMyShowTitle.getText().toString().trim();
                    if ("".equals(title)) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.entertitle);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }
                    if (title.length() > 50) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.controltitlelength);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }
                    if (title.length() < 5) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.controltitlelength2);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }
                    String content = etMyShowContent.getText().toString().trim();
                    if ("".equals(content)) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.enterugccontent);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }
                    if (content.length() < 10) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.controlcontentlength2);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }

                    if (uploadItem.videoList == null || uploadItem.videoList.size() == 0) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.tips_add_video);
                        Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                        btnMyShowCommit.startAnimation(shake);
                        return;
                    }

                    // The trimmed texts go into the draft only after every check passes.
                    uploadItem.title = title;
                    uploadItem.content = content;
                    compressDialog = null;
                    presenter.publishMyShow(forumId, uploadItem);
                } else {
                    ActivityLauncher.openLogin(getMyActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The key is the same one in both branches. Null writes null under it, and any other item
     * writes its JSON.
     */
    private void cacheItem(MyShowItem item) {
        if (item == null) {
            PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_MY_SHOW", null);
        } else {
            Gson gson = new Gson();
            String value = gson.toJson(item);
            PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_MY_SHOW", value);
        }
    }

    private long getCachedVideoTime() {
        String timeString = PrefsHelper.getString2(getMyActivity(), "com.belvenix.weinan.PRE", "CACHE_VIDEO_TIME");
        // An empty or missing value counts as 0. A non-numeric stored value makes Long.parseLong
        // throw NumberFormatException.
        return Long.parseLong(Validator.isEmpty(timeString) ? "0" : timeString);
    }

    /**
     * Returns true when it has shown the save-or-discard dialog and the dialog will close the
     * activity. Returns false when the caller may exit at once: the form is empty, in which case
     * the cache is cleared, or the draft is already marked uploaded, in which case the cache is
     * left alone.
     */
    public boolean confirmExit() {
        if (!Validator.isEmpty(etMyShowTitle.getText().toString())
                || !Validator.isEmpty(etMyShowContent.getText().toString())
                || pictureAdapter.getCount() != 0
                || videoAdapter.getCount() != 0) {
            if (!uploadItem.isUploaded) {
                final DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.tips));
                dialog.setMessage(R.string.my_show_exit_warning);
                dialog.showTwoButtonDialogById(R.string.str_save_exit, R.string.str_unsave_exit, new ClickHandler() {

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // The raw, untrimmed text is cached, unlike on commit.
                        uploadItem.content = etMyShowContent.getText().toString();
                        uploadItem.title = etMyShowTitle.getText().toString();
                        // The picker selection is saved too, so restoreItem can preselect the same
                        // media.
                        uploadItem.selectList = selectedMedia;
                        cacheItem(uploadItem);
                        getMyActivity().finish();
                    }
                }, new ClickCallback() {

                    @Override
                    public void onClick() {
                        cacheItem(null);
                        getMyActivity().finish();
                    }
                });
                dialog.show();
                return true;
            } else return false;
        } else {
            cacheItem(null);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The body field is enabled only while the fragment is resumed and disabled again in
        // onPause.
        etMyShowContent.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        etMyShowContent.setEnabled(false);
    }
}
