/*
 * Feeds a ViewPager from a list of BasePager objects, one page per pager, and uses each pager's
 * root view as the page key. instantiateItem attaches that view to the container and returns it,
 * isViewFromObject matches by identity, and destroyItem detaches the view again. The list is held
 * by reference, so after changing it the caller has to call notifyDataSetChanged.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanterel.toutiao.common.view.widget.BasePager;

import java.util.ArrayList;

/**
 * Shows the home screen's pagers in its ViewPager, one page each.
 */
public class MainPagerAdapter extends PagerAdapter {

    private final ArrayList<BasePager> pagers;

    public MainPagerAdapter(Context context, ArrayList<BasePager> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position).getRootView();
        // The parent check keeps an already attached view from being added a second time, which
        // would throw because a View can have only one parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
