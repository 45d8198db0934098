/*
 * Shows the start_fragment layout. Every lifecycle override only delegates to BaseFragment, and
 * initViews and onClick do nothing, so the screen binds no views and handles no clicks.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;

public class StartFragment
    extends BaseFragment
    implements android.view.View.OnClickListener
{

    /**
     * Called with the freshly inflated root each time the layout is built; it binds no views.
     */
    public void initViews(View view)
    {
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    public void onClick(View view)
    {
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The base implementation runs first but its returned view is ignored. When needCreateView
        // is false, the existing rootView is returned without inflating again.
        super.onCreateView(inflater, container, bundle);
        if (!needCreateView())
            return rootView;
        else
        {
            rootView = inflater.inflate(R.layout.start_fragment, container, false);
            initViews(rootView);
            return rootView;
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public void onDetach()
    {
        super.onDetach();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
    }
}
