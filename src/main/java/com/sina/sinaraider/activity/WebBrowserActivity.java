package com.sina.sinaraider.activity;

import android.app.Activity;

/** shell: owned by another area */
public class WebBrowserActivity extends Activity {
}
