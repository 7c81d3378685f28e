/*
 * Shared base for the app's fragments; its onCreate adds nothing beyond the support Fragment's
 * own.
 */
package com.syrotro.mobile.Base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseAppFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
