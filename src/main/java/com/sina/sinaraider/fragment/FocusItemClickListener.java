package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.returnmodel.RaiderFocusItemModel;

class FocusItemClickListener implements View.OnClickListener
{
    final GameMainPageFragment.FocusPagerAdapter owner;

    final int position;

    FocusItemClickListener(GameMainPageFragment.FocusPagerAdapter focuspageradapter, int i)
    {
        owner = focuspageradapter;
        position = i;
    }

    public void onClick(View view)
    {
        RaiderFocusItemModel model = null;
        // The pager position is mapped to an index into focusItems. An out-of-range index or a
        // null item makes the click do nothing.
        int i = owner.getRealPosition(position);
        if (i >= 0 && i < owner.focusItems.size())
            model = (RaiderFocusItemModel)owner.focusItems.get(i);
        if (null != model)
            owner.fragment.openContent(model.getType(), model.getAbsId(), model.getAbstitle(), model.getAbsImage(), model.getWebUrl());
    }
}
