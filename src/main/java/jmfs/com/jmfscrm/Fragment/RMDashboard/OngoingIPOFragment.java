/*
 * Inflates a fixed layout for the second IPO tab, with no data or listeners bound to it.
 */
package jmfs.com.jmfscrm.Fragment.RMDashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jmfs.com.jmfscrm.R;

public class OngoingIPOFragment extends Fragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the layout's root attributes are not resolved against the pager's
        // container.
        rootView = inflater.inflate(R.layout.fragment_ongoing_ipo, null);

        return rootView;

    }
}
