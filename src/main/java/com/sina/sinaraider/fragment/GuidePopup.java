/*
 * Shows the scan guide as a borderless dialog placed at the top of the screen at the anchor view's
 * height; a tap anywhere on it closes it. The custom show method adds it only when it is not
 * already added and no fragment with the same tag exists.
 */
package com.sina.sinaraider.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sina.sinaraider.R;

/**
 * 扫一扫引导，显示在首页内容的上方，点击后关闭
 */
public class GuidePopup extends DialogFragment implements View.OnClickListener {

    /**
     * Read only when the dialog is built, so it must be set before show.
     */
    private View anchorView;

    public void setAnchorView(View view) {
        anchorView = view;
    }

    /**
     * 同一个tag的引导已经显示时不再显示
     */
    public void show(FragmentManager manager, Fragment host, String tag, FragmentActivity activity) {
        // Prevents a second copy, both of this instance and of any fragment already using the tag.
        if (isAdded() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // No title bar and, below, a transparent window background, so only the guide layout is
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = getActivity().getLayoutInflater().inflate(R.layout.guide_popup, null);
        content.setOnClickListener(this);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without an anchor the dialog keeps its default position.
        if (anchorView != null) {
            int[] location = new int[2];
            // Screen coordinates: location[1] is the anchor's top edge from the top of the screen.
            anchorView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // With TOP gravity, y is the offset from the top, so the guide starts at the anchor's
            // top edge and is centered across the screen.
            params.y = location[1];
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * The whole content view has this listener, so any tap closes the guide.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
