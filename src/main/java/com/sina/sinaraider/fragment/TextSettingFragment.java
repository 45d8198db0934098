/*
 * Lets the user pick one of five text sizes with a seek bar and previews the choice in a sample
 * text view. onCreate reads the stored size key from preferences. That key is mapped to a font
 * size for the preview and to a bar stop at 0, 25, 50, 75 or 100. Dragging previews sizes near
 * those stops, and releasing snaps the bar to the nearest stop, updates currentSize and writes it
 * back to preferences.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.constant.SettingConstants;
import com.sina.sinaraider.util.TitleBarUtils;
import com.sina.sinaraider.utils.PreferenceUtils;

public class TextSettingFragment
    extends BaseFragment
    implements android.view.View.OnClickListener, android.widget.SeekBar.OnSeekBarChangeListener
{

    private BaseFragmentActivity activity;
    private ImageView backButton;
    /**
     * Holds one of SettingConstants.TEXT_SIZE_VALUES. It is the value that gets persisted and the
     * source for getTextSize.
     */
    private String currentSize;
    private TextView descView;
    private int selectedSize;
    /**
     * Font sizes applied in sp, indexed in the same order as TEXT_SIZE_VALUES.
     */
    private int sizeOptions[];
    private SeekBar seekBar;
    private View titleLayout;

    public TextSettingFragment()
    {
        currentSize = SettingConstants.TEXT_SIZE_VALUES[1];
        sizeOptions = SettingConstants.TEXT_SIZES;
        selectedSize = sizeOptions[0];
    }

    /**
     * Maps currentSize to a font size by finding its index in TEXT_SIZE_VALUES. A value matching
     * none falls back to index 0; for example, TEXT_SIZE_VALUES[3] yields sizeOptions[3].
     */
    private int getTextSize(String s)
    {
        int i;
        if (currentSize.equals(SettingConstants.TEXT_SIZE_VALUES[0]))
            i = 0;
        else
        if (currentSize.equals(SettingConstants.TEXT_SIZE_VALUES[1]))
            i = 1;
        else
        if (currentSize.equals(SettingConstants.TEXT_SIZE_VALUES[2]))
            i = 2;
        else
        if (currentSize.equals(SettingConstants.TEXT_SIZE_VALUES[3]))
            i = 3;
        else
        if (currentSize.equals(SettingConstants.TEXT_SIZE_VALUES[4]))
            i = 4;
        else
            i = 0;
        return sizeOptions[i];
    }

    private void initSeekBar(View view)
    {
        seekBar = (SeekBar)view.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        descView = (TextView)view.findViewById(R.id.tv_desc);
        // The listener is already attached, so when syncSeekBar moves the bar, onProgressChanged
        // fires and sets the preview again from its band table.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(currentSize));
        syncSeekBar(currentSize);
    }

    private void initTitleBar(View view)
    {
        titleLayout = view.findViewById(R.id.title_layout);
        TitleBarUtils.setTitle(titleLayout, "\u5B57\u4F53\u5927\u5C0F");
        TitleBarUtils.setBackgroundColor(titleLayout, getResources().getColor(R.color.title_bar_bg_color));
        TitleBarUtils.setTitleColor(titleLayout, getResources().getColor(R.color.white));
        TitleBarUtils.setBackIcon(titleLayout, R.drawable.back_meun);
        backButton = (ImageView)view.findViewById(R.id.title_turn_return);
        backButton.setOnClickListener(this);
    }

    private void initViews(View view)
    {
        initTitleBar(view);
        initSeekBar(view);
    }

    /**
     * Places the bar at the stop for a size key: index k maps to progress 25*k, e.g.
     * TEXT_SIZE_VALUES[2] to 50. An unknown key leaves the bar where it is.
     */
    private void syncSeekBar(String s)
    {
        if (s.equals(SettingConstants.TEXT_SIZE_VALUES[0]))
            seekBar.setProgress(0);
        else
        if (s.equals(SettingConstants.TEXT_SIZE_VALUES[1]))
            seekBar.setProgress(25);
        else
        if (s.equals(SettingConstants.TEXT_SIZE_VALUES[2]))
            seekBar.setProgress(50);
        else
        if (s.equals(SettingConstants.TEXT_SIZE_VALUES[3]))
            seekBar.setProgress(75);
        else
        if (s.equals(SettingConstants.TEXT_SIZE_VALUES[4]))
            seekBar.setProgress(100);
    }

    protected void closePage()
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    /**
     * Back closes the page with the same slide-out animation as the title bar's return button.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        // Every key is reported as handled, including those that do nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            closePage();
        return true;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.title_turn_return: 
            closePage();
            return;
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = (BaseFragmentActivity)getActivity();
        // Falls back to TEXT_SIZE_VALUES[1] when nothing is stored; onCreateView later uses this
        // value to set both the preview and the bar.
        currentSize = PreferenceUtils.getString(activity, SettingConstants.PREF_FILE_NAME, SettingConstants.PREF_KEY_TEXT_SIZE, SettingConstants.TEXT_SIZE_VALUES[1]);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (!needCreateView())
            return rootView;
        else
        {
            rootView = inflater.inflate(R.layout.text_setting_fragment, container, false);
            initViews(rootView);
            return rootView;
        }
    }

    /**
     * Previews live while the bar moves. Only progress within a few units of a stop changes
     * selectedSize: 23 selects sizeOptions[1], while 35 keeps whatever size was last selected.
     */
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if (i >= 0 && i < 4)
            selectedSize = sizeOptions[0];
        else
        if (i >= 21 && i < 29)
            selectedSize = sizeOptions[1];
        else
        if (i >= 46 && i < 54)
            selectedSize = sizeOptions[2];
        else
        if (i >= 71 && i < 79)
            selectedSize = sizeOptions[3];
        else
        if (i >= 96 && i <= 100)
            selectedSize = sizeOptions[4];
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
		// Snaps the released bar to the nearest stop, with midpoints every 12.5 units: 40 goes to
		// 50 and TEXT_SIZE_VALUES[2], and 12 goes to 0. Progress is an int, so no value sits
		// exactly on a midpoint.
		int i=seekbar.getProgress();
		if ((i >= 0.0D) && (i < 12.5D))
		{
			// Moving the bar to a stop re-enters onProgressChanged at that stop, so the preview
			// matches the snapped size.
			seekBar.setProgress(0);
			this.currentSize = SettingConstants.TEXT_SIZE_VALUES[0];
		}
		else
		{
			if ((i > 12.5D) && (i <= 25.0D))
			{
				seekBar.setProgress(25);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[1];
			}
			else if ((i > 25.0D) && (i < 37.5D))
			{
				seekBar.setProgress(25);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[1];
			}
			else if ((i > 37.5D) && (i <= 50.0D))
			{
				seekBar.setProgress(50);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[2];
			}
			else if ((i > 50.0D) && (i < 62.5D))
			{
				seekBar.setProgress(50);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[2];
			}
			else if ((i > 62.5D) && (i <= 75.0D))
			{
				seekBar.setProgress(75);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[3];
			}
			else if ((i >= 75.0D) && (i < 87.5D))
			{
				seekBar.setProgress(75);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[3];
			}
			else if ((i > 87.5D) && (i <= 100.0D))
			{
				seekBar.setProgress(100);
				this.currentSize = SettingConstants.TEXT_SIZE_VALUES[4];
			}
		}
        // The preview is then set from the stored key rather than from selectedSize. The key is
        // written on every release, even when it has not changed.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(currentSize));
        PreferenceUtils.putString(activity, SettingConstants.PREF_FILE_NAME, SettingConstants.PREF_KEY_TEXT_SIZE, currentSize);
    }

}
