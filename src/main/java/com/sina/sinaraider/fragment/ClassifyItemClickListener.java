/*
 * Opens the content list for one strategy category when its item is tapped. The category model,
 * the fragment's game id and the game and category titles go to RaiderClassfyContentListActivity
 * as intent extras.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sinaraider.returnmodel.RaiderClassifyModel;

class ClassifyItemClickListener implements View.OnClickListener
{
    final GameMainPageFragment.ClassifyAdapter owner;

    final int position;

    final RaiderClassifyModel model;

    ClassifyItemClickListener(GameMainPageFragment.ClassifyAdapter adapter, int position, RaiderClassifyModel model)
    {
        owner = adapter;
        this.position = position;
        this.model = model;
    }

    public void onClick(View view)
    {
        // The click is ignored when the fragment's category list is missing or no longer has an
        // entry at this position. For example, position 3 with a list of size 3 does nothing.
        if (owner.fragment.mashUpModel.getRaidersClassList() != null
                && owner.fragment.mashUpModel.getRaidersClassList().size() > position)
        {
            Intent intent = new Intent();
            intent.putExtra("classfy_model", model);
            intent.putExtra("classfy_gameid", owner.fragment.gameId);
            if (owner.fragment.mashUpModel != null)
                intent.putExtra("qa_gametitle", owner.fragment.mashUpModel.getAbstitle());
            intent.putExtra("classfy_title", model.getAbstitle());
            intent.setClass(owner.fragment.activity, com.sina.sinaraider.activity.RaiderClassfyContentListActivity.class);
            owner.fragment.startActivity(intent);
        }
    }
}
