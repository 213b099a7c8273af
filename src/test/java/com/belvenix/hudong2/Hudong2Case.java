package com.belvenix.hudong2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.MainActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Steps of the interaction-II tests: a module code routed from the main screen, layout passes, rows, texts. */
abstract class Hudong2Case extends AppTest {

    /** The screen the interaction home opens for a module code, routed from MainActivity. */
    Activity route(String code, String title, String url) {
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.routeByCode(main, title, "", url, code);
        return show(next(main));
    }

    /** The activity `from` started last, laid out once its requests are answered. */
    Activity open(Activity from) {
        return show(next(from));
    }

    /** Lets the requests settle and lays the window out on 1080x1920, so lists bind their rows. */
    <T extends Activity> T show(T activity) {
        for (int i = 0; i < 2; i++) {
            settle();
            layout(activity);
        }
        return activity;
    }

    /** The RecyclerView of a list screen (BaseRecyclerViewFragment's list). */
    static RecyclerView list(Activity activity) {
        return find(activity.findViewById(R.id.list_content), RecyclerView.class);
    }

    /** The row view at the adapter position of list. */
    View row(RecyclerView list, int position) {
        show((Activity) list.getContext());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** All texts under root, joined by "|". */
    static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Clicks the given button of the latest DialogBuilder dialog (tv_btn_sure / tv_btn_cancel). */
    void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(id).performClick();
        settle();
    }

    JsonObject user(int uid) {
        return server.store.find("users", "uid", String.valueOf(uid));
    }

    int credits(int uid) {
        return user(uid).get("credits").getAsInt();
    }

    static void assertHas(String all, String part) {
        assertTrue("missing \"" + part + "\" in " + all, all.contains(part));
    }

    /** The window of the latest dialog shown. */
    static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A 400x300 JPEG in the app's cache, as the gallery would hand it over. */
    File picture() throws IOException {
        File file = new File(app.getCacheDir(), "gallery_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A video file of the given size that the media player knows as a 15 s clip. */
    File video(int bytes) throws IOException {
        File file = new File(app.getCacheDir(), "clip_" + System.nanoTime() + ".mp4");
        byte[] data = new byte[bytes];
        new Random(7).nextBytes(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        return file;
    }

    /** Clicks a picker button and answers the picker it started with the file. */
    void pick(Activity activity, int button, File file) {
        activity.findViewById(button).performClick();
        answer(activity, file);
    }

    void answer(Activity activity, File file) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertTrue("no picker started", request != null);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Adds a video the way the upload screens do: the tips dialog, "pick a file", the picked file. */
    void pickVideo(Activity activity, int button, File file) {
        activity.findViewById(button).performClick();
        dialogButton(R.id.tv_btn_sure);
        ListView choices = find(latestDialog(), ListView.class);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        answer(activity, file);
    }

    /** Records on RecordActivity (opened by the record button) for the given seconds; the result goes back. */
    Activity record(Activity from, int seconds) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        from.findViewById(R.id.iv_add_record).performClick();
        Activity record = next(from);
        record.findViewById(R.id.btn_start).performClick();
        advance(seconds * 1000L + 500);
        record.findViewById(R.id.btn_stop).performClick();
        shadowOf(from).receiveResult(record.getIntent(), shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        settle();
        return record;
    }

    /** Runs the main looper task by task until done, noting each percent the latest progress dialog shows. */
    String watchProgress(BooleanSupplier done) {
        StringBuilder seen = new StringBuilder();
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View percent = dialog == null ? null : dialog.findViewById(R.id.tv_percent);
            if (percent != null) {
                seen.append(((TextView) percent).getText()).append(' ');
            }
        }
        settle();
        return seen.toString();
    }
}
