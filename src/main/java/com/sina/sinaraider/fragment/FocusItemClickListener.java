/*
 * Opens the focus item at the clicked pager position through the fragment's openContent. The pager
 * position is first translated to a real index into the adapter's focusItems.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.returnmodel.RaiderFocusItemModel;

class FocusItemClickListener implements View.OnClickListener
{
    final GameMainPageFragment.FocusPagerAdapter owner;

    final int position;

    FocusItemClickListener(GameMainPageFragment.FocusPagerAdapter adapter, int position)
    {
        owner = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        RaiderFocusItemModel model = null;
        int realPosition = owner.getRealPosition(position);
        // An index outside focusItems leaves model null, so the click does nothing.
        if (realPosition >= 0 && realPosition < owner.focusItems.size())
            model = owner.focusItems.get(realPosition);
        if (null != model)
            owner.fragment.openContent(model.getType(), model.getAbsId(), model.getAbstitle(), model.getAbsImage(), model.getWebUrl());
    }
}
