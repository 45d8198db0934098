/*
 * Restyles the dot indicator under the focus pager each time a page is selected. The dot for the
 * current item is made larger and drawn as selected, and every other dot is made smaller and drawn
 * as unselected.
 */
package com.sina.sinaraider.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.sinaraider.R;
import com.sina.sinaraider.util.DensityUtils;

/**
 *
 * 当前page的图片的点的样式修改
 */
class DotIndicatorPageListener implements ViewPager.OnPageChangeListener
{
    final GameMainPageFragment owner;

    DotIndicatorPageListener(GameMainPageFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int pagerPosition)
    {
        // The pager position goes through focusAdapter.getRealPosition before comparison, so dot
        // indexes are matched against the adapter's real item index rather than the raw pager
        // index.
        int position=owner.focusAdapter.getRealPosition(pagerPosition);
        for(int index=0;index<owner.dotViews.size();index++){
            ImageView view = owner.dotViews.get(index);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Margins are raw pixels, while the sizes below are converted from dip: 5 dip for the
            // selected dot and 4 dip for the rest.
            mlp.setMargins(8, 0, 8, 0);
            if (index==position){
            	mlp.width =DensityUtils.dip2px(owner.activity, 5);
            	mlp.height =DensityUtils.dip2px(owner.activity, 5);
            	owner.dotViews.get(index).setBackgroundResource(R.drawable.focus_dot_select);
            }else {
            	mlp.width =DensityUtils.dip2px(owner.activity, 4);
            	mlp.height =DensityUtils.dip2px(owner.activity, 4);
            	owner.dotViews.get(index).setBackgroundResource(R.drawable.focus_dot_unselect);
            } 
            view.setLayoutParams(mlp);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
