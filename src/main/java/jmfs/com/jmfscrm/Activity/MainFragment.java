/*
 * Fragment that only inflates fragment_main, passing false so the fragment framework attaches the
 * view to its container; it keeps no state or listeners.
 */
package jmfs.com.jmfscrm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jmfs.com.jmfscrm.R;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

}
