/*
 * Configures a title bar view by finding its title text, back button and right-hand container by
 * id, then changing their text, colors, images, listener or content. Each call looks the child up
 * again. The passed view must contain those ids, or a cast fails or a null result is dereferenced.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.R;

/**
 * 标题栏（layout/title_bar）设置：第一个参数是标题栏根 View，内含返回键 title_turn_return、
 * 标题 title_content 与右侧容器 title_right_layout。
 */
public class TitleBarUtils {

    public static void setTitle(View titleBar, String title) {
        ((TextView) titleBar.findViewById(R.id.title_content)).setText(title);
    }

    /**
     * stringRes must be a string resource id, since the int overload of setText looks it up.
     */
    public static void setTitleRes(View titleBar, int stringRes) {
        ((TextView) titleBar.findViewById(R.id.title_content)).setText(stringRes);
    }

    public static void setTitleColor(View titleBar, int color) {
        ((TextView) titleBar.findViewById(R.id.title_content)).setTextColor(color);
    }

    /** 整个标题栏的背景色（颜色值）。 */
    public static void setBackgroundColor(View titleBar, int color) {
        titleBar.setBackgroundColor(color);
    }

    /** 返回键的图标。 */
    public static void setBackIcon(View titleBar, int drawableRes) {
        ((ImageView) titleBar.findViewById(R.id.title_turn_return)).setImageResource(drawableRes);
    }

    /** 返回键的背景（颜色或 drawable 资源）。 */
    public static void setReturnBackground(View titleBar, int res) {
        titleBar.findViewById(R.id.title_turn_return).setBackgroundResource(res);
    }

    /** 返回键的点击监听。 */
    public static void setClickListener(View titleBar, View.OnClickListener listener) {
        titleBar.findViewById(R.id.title_turn_return).setOnClickListener(listener);
    }

    /** 把 layoutRes 放进标题栏右侧（替换原有内容）。 */
    public static void setRightLayout(Context context, View titleBar, int layoutRes) {
        ViewGroup right = (ViewGroup) titleBar.findViewById(R.id.title_right_layout);
        // Clearing first makes repeated calls replace the layout rather than stack layouts.
        right.removeAllViews();
        // Attaching to right applies its layout params to the inflated root.
        LayoutInflater.from(context).inflate(layoutRes, right, true);
    }
}
