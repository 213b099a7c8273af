/*
 * Builds the list for one coupon category from three intent extras and keeps the fragment in a
 * field so later searches reach the same instance. When the type is "1", a custom search bar is
 * installed instead of a title. Every text change goes through SearchAdapter.filter, which passes
 * the keyword to the fragment and asks it for data only when the keyword is non-empty. The cancel
 * button closes the screen, and the lifecycle overrides only report to the NBS agent.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.CouponCategoryFragment;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 某一类卡券的列表，承载 CouponCategoryFragment。extras："cid"、"type"、"title"。
 * "type" 为 "1" 时是卡券搜索：标题栏换成搜索框，输入的文字交给列表搜索。
 */
@NBSInstrumented
public class CouponTypeListActivity extends BaseActivity implements TraceFieldInterface {

    EditText editTextSearch;
    SearchAdapter searchAdapter;
    /**
     * Held so SearchAdapter can call search and requestData on the same fragment instance that was
     * put on screen by replaceFragment.
     */
    private CouponCategoryFragment listFragment;

    @Override
    protected void initViews() {
        super.initViews();
        String cid = getIntent().getStringExtra("cid");
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");

        listFragment = CouponCategoryFragment.newInstance(cid, type, title);
        replaceFragment(listFragment);

        // The literal is compared first, so a missing "type" extra (null) simply takes the title
        // branch instead of throwing.
        if ("1".equals(type)) {
            setupSearchView();
        } else {
            setTitle(title);
        }
    }

    private void setupSearchView() {
        hideActionBarBack();
        searchAdapter = new SearchAdapter();
        View view = LayoutInflater.from(this).inflate(R.layout.search_media_vod, null, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Clear-button handler for the coupon search box. It only empties the text and does
        // nothing else.
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Because setText fires the text watcher, this click also ends in filter with an
                // empty keyword, which calls search but skips requestData.
                editTextSearch.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Assigned after the clear listener is registered; that listener only reads the field when
        // clicked, by which point this line has run.
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
            }

            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                // Filters on every change using the full current text, so clearing the box also
                // runs the filter.
                searchAdapter.filter(charsequence.toString());
            }
        });
        setCustomView(view);
    }

    /**
     * 把搜索框的文字交给卡券列表：空文字清空列表，其余文字从第一页搜索。
     */
    class SearchAdapter {
        /**
         * Example: typing "ab" one letter at a time calls search("a") then requestData, then
         * search("ab") then requestData; deleting back to empty calls only search("").
         */
        void filter(String keyword) {
            listFragment.search(keyword);
            if (!keyword.equals("")) {
                listFragment.requestData();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
