/*
 * Adapts a list of prebuilt page views to a ViewPager. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key, which is why
 * isViewFromObject compares by identity; destroyItem removes that view again. A null list yields
 * zero pages.
 */
package com.landenia.animalcard.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class PageAdapter extends PagerAdapter {
    private ArrayList items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object ;
    }

    /**
     * 移除页面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)this.items.get(position));
    }

    /**
     * 添加页面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View)this.items.get(position), 0);
        return this.items.get(position);
    }

    public PageAdapter(ArrayList pageViews) {
        this.items = pageViews;
    }
}
