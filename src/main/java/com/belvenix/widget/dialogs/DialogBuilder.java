/*
 * Builds a full-screen Dialog from a container layout that has an optional title, an optional
 * message, a content area and a loading spinner. Each constructor stores the Activity weakly and
 * then calls initDialog, which inflates the container and caches its child views. The show*
 * methods each inflate one more layout (a list, one or two buttons, or a progress panel) and
 * append it through addContentView. show() displays the dialog and then swaps the spinner for the
 * content. A tap on the container's background dismisses the dialog only while cancelable is true.
 */
package com.belvenix.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.listener.ClickCallback;
import com.belvenix.listener.ClickHandler;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class DialogBuilder {

    /**
     * Wrapper around the content area. It is made visible by showContent at the same moment the
     * spinner is hidden.
     */
    private LinearLayout contentContainer;
    /**
     * Receives every view passed to addContentView. Views accumulate, so each show* call appends
     * another block and never replaces an earlier one.
     */
    private LinearLayout contentLayout;
    /**
     * Weak so the dialog does not keep the Activity alive; get() returns null once the Activity
     * has been collected.
     */
    private WeakReference<Activity> activityRef;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private String title;
    private ProgressBar progressBar;
    /**
     * Mirrors the value last given to setCancelable and is read by the background click listener.
     * It starts as true to match dialog.setCancelable(true) in initDialog.
     */
    private boolean cancelable = true;
    private ImageView divider;
    /**
     * Set only by showList, and then used by updateListItems to append rows.
     */
    private SimpleListAdapter<String> listAdapter;

    private DialogBuilder() {
    }

    public DialogBuilder(Activity context) {
        activityRef = new WeakReference<>(context);
        initDialog();
    }

    /**
     * The resource is resolved to a string before initDialog because initDialog decides from title
     * whether the title view is shown.
     */
    public DialogBuilder(Activity context, int resId) {
        title = context.getString(resId);
        activityRef = new WeakReference<>(context);
        initDialog();
    }

    /**
     * title must be assigned before initDialog runs; setting it afterwards would leave the title
     * view hidden.
     */
    public DialogBuilder(Activity context, String s) {
        title = s;
        activityRef = new WeakReference<>(context);
        initDialog();
    }

    /**
     * Requires activityRef and title to be set already, since the dialog, the inflater and the
     * title visibility all depend on them.
     */
    private void initDialog() {

        // 创建dialog对象
        dialog = new Dialog(activityRef.get(), R.style.Dialog_Fullscreen);
        dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);

        View contentView = inflateContainer(activityRef.get());
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_dialog_msg);
        // The message stays hidden until setMessage is called.
        messageView.setVisibility(View.GONE);
        divider = (ImageView) contentView.findViewById(R.id.iv_divider);

        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        contentContainer = (LinearLayout) contentView.findViewById(R.id.layout_content);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.layout_dialog_content);
        // Only clicks delivered to the root container view reach this listener. With cancelable
        // false, the background tap does nothing.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
                if (cancelable) {
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setContentView(contentView);
        // Starts cancelable; a later setCancelable(false) turns off both back-key cancel and the
        // background-tap dismiss.
        dialog.setCancelable(true);
    }

    /**
     * Called by show() after dialog.show(), so the content replaces the loading spinner as soon as
     * the dialog appears.
     */
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(activityRef.get().getString(resId));
    }

    /**
     * Shows the message and hides the divider, so a message and the divider never appear together
     * after this call.
     */
    public void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        divider.setVisibility(View.GONE);
    }

    /**
     * Copies the array into a list and builds an adapter that writes each string into
     * item_tv_title of item_dialog_simple. The adapter is kept in listAdapter so updateListItems
     * can append rows later; the list is then shown through showListView.
     */
    public void showList(String[] items,
                         final AdapterView.OnItemClickListener listener,
                         final boolean autocancel) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        listAdapter = new SimpleListAdapter<String>(activityRef.get(), R.layout.item_dialog_simple) {
            @Override
            protected void convert(ViewHolderHelper helper, String item) {
                helper.setText(R.id.item_tv_title, item);
            }
        };
        listAdapter.addAll(list);
        showListView(listAdapter, listener, autocancel);
    }

    /**
     * Does nothing until showList has created listAdapter. Adapters passed straight to
     * showListView are not affected.
     */
    public void updateListItems(String item) {
        if (listAdapter != null) {
            listAdapter.add(item);
        }
    }

    /**
     * On a row tap, the caller's listener runs first and only then is the dialog dismissed, when
     * autocancel is true. The inflated list is appended to the content area.
     */
    public void showListView(BaseAdapter adapter,
                             final AdapterView.OnItemClickListener listener,
                             final boolean autocancel) {
        View view = inflateLayout(activityRef.get(), R.layout.dialog_l_list);
        ListView listView = (ListView) view.findViewById(R.id.listview_dialog);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                if (autocancel) {
                    dismiss();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        addContentView(view);
    }

    public void showConfirmById(int resId, final ClickHandler sure) {
        showConfirm(activityRef.get().getString(resId), sure);
    }

    /**
     * Passes s as leftText, so it labels the confirm button; rightText is null, so the cancel
     * button is hidden and a single button remains.
     */
    public void showConfirm(String s, final ClickHandler sure) {
        showTwoButtonDialog(s, null, sure);
    }

    /**
     * leftText relabels the confirm button (the layout's own text is kept when it is null). A
     * non-null rightText labels and shows the cancel button. The confirm click dismisses first and
     * then runs sure.
     */
    public void showTwoButtonDialog(String leftText, String rightText,
                                    final ClickHandler sure) {
        View view = inflateLayout(activityRef.get(), R.layout.dialog_l_simple);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_btn_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.tv_btn_sure);
        if (leftText != null) {
            sureView.setText(leftText);
        }
        if (rightText != null) {
            cancelView.setText(rightText);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
                dismiss();
                if (sure != null) {
                    sure.onClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addContentView(view);
    }

    /**
     * An id above 0 labels and shows its button, while 0 or less hides it. Cancel runs its
     * callback and then dismisses. The confirm click runs sure but does not dismiss, so the
     * handler must call dismiss() itself if the dialog should close.
     */
    public void showTwoButtonDialogById(int leftTextId, int rightTextId,
                                        final ClickHandler sure, final ClickCallback cancel) {
        View view = inflateLayout(activityRef.get(), R.layout.dialog_l_simple);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_btn_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.tv_btn_sure);
        if (leftTextId > 0) {
            sureView.setText(leftTextId);
            sureView.setVisibility(View.VISIBLE);
        } else {
            sureView.setVisibility(View.GONE);
        }
        if (rightTextId > 0) {
            cancelView.setText(rightTextId);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
                if (cancel != null) {
                    cancel.onClick();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
                if (sure != null) {
                    sure.onClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addContentView(view);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Appends the caller's view and hides the divider.
     */
    public void showCustomView(View view) {
        addContentView(view);
        divider.setVisibility(View.GONE);
    }

    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    /**
     * show() does nothing when the dialog or the reference holder is missing.
     */
    public void show() {
        if (dialog == null || activityRef == null) {
            return;
        }
        dialog.show();
        showContent();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Hides the spinner before dismissing, so a dialog shown again does not start in the loading
     * state.
     */
    public void dismiss() {
        if (dialog == null || activityRef == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
    }

    /**
     * Updates the Dialog flag (back key) and the local flag (background tap) together so the two
     * stay in step.
     */
    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        cancelable = cancel;
    }

    private View inflateContainer(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_l_container, null);
        return contentView;
    }

    public View inflateLayout(Activity context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(layoutId, null);
        return contentView;
    }

    /**
     * Picks the largest unit below the next power of 1024 and formats with two decimals. Example:
     * 1536 gives 1536/1024 = 1.5, shown as "1.50K"; 500 gives "500.00B"; 1048576 gives "1.00M".
     * With the pattern "#.00" a value under 1 has no leading digit, so 0 gives ".00B". Negative
     * sizes fall into the "B" branch. The decimal separator follows the default locale.
     */
    public static String formatSize(int size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String value;
        if (size < 1024) {
            value = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            value = df.format(size / 1024d) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            value = df.format(size / (1024d * 1024)) + "M";
        } else {
            value = df.format(size / (1024d * 1024 * 1024)) + "G";
        }
        return value;
    }

    /**
     * Appends the dialog_progress layout. updateProgress looks up its progress, tv_percent and
     * tv_uploaded_and_total views, so it must be called first.
     */
    public void showProgress() {
        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.dialog_progress, null,
                false);
        addContentView(view);
    }

    /**
     * Sets the bar to size out of total, writes the truncated percentage and writes both sizes via
     * formatSize. Example: size 512 and total 2048 set max 2048 and progress 512, and show "25%"
     * and "512.00B/2.00K".
     */
    public void updateProgress(long size, long total) {
        // This local bar is the one inside the progress panel and hides the loading-spinner field
        // of the same name.
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_percent);
        TextView size_tv = (TextView) dialog.findViewById(R.id.tv_uploaded_and_total);
        progressBar.setMax((int) total);
        progressBar.setProgress((int) size);
        double progress = size * 100d / total;
        textView.setText((int) progress + "%");
        size_tv.setText(formatSize((int) size) + "/" + formatSize((int) total));
    }
}
