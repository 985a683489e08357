/*
 * Stand-in for the image banner library's banner view: a ViewPager with one ImageView page per
 * data item; the app's adapter fills each page's image.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    private final ViewPager mPager;
    private List<ImageView> mPages = new ArrayList<>();
    private XBannerAdapter mAdapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes one ImageView page per item and lets the adapter (if set) fill each one. */
    public void setData(List<?> data) {
        final List<ImageView> pages = new ArrayList<>();
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(page);
        }
        mPages = pages;
        // Every page stays attached, so all of them can be looked at as the pager's children.
        mPager.setOffscreenPageLimit(Math.max(1, count));
        // Pages here neither turn by themselves nor loop, unlike the library's banner, which
        // auto-plays by default and wraps around.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != container) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        loadPages();
    }

    /** Sets the adapter that fills the pages, and fills the pages there already. */
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        loadPages();
    }

    private void loadPages() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mPages.size(); i++) {
            mAdapter.loadBanner(this, mPages.get(i), i);
        }
    }
}
