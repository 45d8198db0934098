/*
 * Caches the activity's LayoutInflater in a public field for subclasses and their fragments.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * 承载Fragment的Activity基类
 */
public class BaseFragmentActivity extends FragmentActivity {
    public LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate has run.
        layoutInflater = getLayoutInflater();
    }
}
