/*
 * Hosts a PostFragment built from the intent's "fid" string and "type" int, which defaults to 0.
 * Activity results are forwarded to the fragment. Back goes straight through only when the
 * fragment reports an empty form; otherwise a dialog asks before exiting. Swipe-back is turned off
 * so that leaving always passes through this check.
 */
package com.belvenix.act;

import android.content.Intent;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.PostFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;

/**
 * 发布内容的容器页面
 */
public class PostActivity extends BaseActivity {

    private PostFragment postFragment;

    @Override
    protected void initViews() {
        super.initViews();

        Intent content = getIntent();
        String scenesId = content.getStringExtra("fid");
        int type = content.getIntExtra("type", 0);

        setTitle("发布内容");
        postFragment = PostFragment.newInstance(scenesId, type);
        replaceFragment(postFragment);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so the fragment sees results delivered to this activity.
        postFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (postFragment.isFormEmpty()) {
            super.onBackPressed();
        } else {
            DialogBuilder dialog = new DialogBuilder(getMyActivity(), getString(R.string.tips));
            dialog.setMessage(R.string.post_exit_warning);
            dialog.showTwoButtonDialogById(R.string.post_exit,
                    R.string.post_cancel,
                    () -> exitPost(dialog),
                    dialog::dismiss);

            dialog.show();
        }
    }

    private void exitPost(DialogBuilder dialog) {
        dialog.dismiss();
        // super.onBackPressed is called directly so this class's form check does not run again and
        // the dialog does not reappear.
        super.onBackPressed();
    }
}
