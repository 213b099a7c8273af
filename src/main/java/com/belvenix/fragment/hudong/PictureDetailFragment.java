/*
 * Shows a swipeable set of pictures with a position counter in the title. newInstance packs the
 * picture paths, the starting index and the title into arguments. initViews reads them and builds
 * the pager at that index. It then keeps the counter and the host activity's current position in
 * step as pages change.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.act.PictureDetailActivity;
import com.belvenix.adapter.PicturePagerAdapter;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PictureDetailFragment extends BaseFragment {

    @Bind(R.id.pic_vp)
    HackyViewPager picVp;
    @Bind(R.id.pic_title)
    TextView picTitle;

    private String title;
    private String[] pics;
    /**
     * Zero-based index of the page shown; the counter displays it plus one.
     */
    private int currentIndex;

    public static PictureDetailFragment newInstance(String[] pics, int id, String title) {
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle args = new Bundle();
        args.putStringArray("pics", pics);
        args.putInt("id", id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            pics = args.getStringArray("pics");
            // The id argument is the starting page, and it defaults to 0 when absent.
            currentIndex = args.getInt("id", 0);
        }

        picVp.setAdapter(new PicturePagerAdapter(this, pics));

        picVp.setCurrentItem(currentIndex);

        // Adds 10 dp of space between pages, converted to pixels for this screen.
        picVp.setPageMargin(DensityUtils.dpToPx(getMyActivity(), 10.0F));

        picVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);

                currentIndex = position;

                // For example, page 2 of 5 with the title Trip shows (3/5)Trip.
                picTitle.setText("(" + (currentIndex + 1) + "/" + pics.length + ")" + title);
                ((PictureDetailActivity) getMyActivity()).currentPosition=position;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added after setCurrentItem, so the starting page's counter is set here
        // rather than through onPageSelected.
        picTitle.setText("(" + (currentIndex + 1) + "/" + pics.length + ")" + title);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_picture_detail;
    }


}
