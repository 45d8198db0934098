/*
 * Opens one recommended item through the fragment's openContent, passing its type, id, title,
 * image and web URL.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.returnmodel.RaiderRecommendItemModel;

class RecommendItemClickListener implements View.OnClickListener
{
    final GameMainPageFragment.RecommendAdapter owner;

    /**
     * Captured at construction, so the click does not look the item up in the adapter again.
     */
    final RaiderRecommendItemModel model;

    RecommendItemClickListener(GameMainPageFragment.RecommendAdapter adapter, RaiderRecommendItemModel model)
    {
        owner = adapter;
        this.model = model;
    }

    public void onClick(View v)
    {
        owner.fragment.openContent(model.getType(), model.getAbsId(), model.getAbstitle(), model.getAbsImage(), model.getWebUrl());
    }
}
