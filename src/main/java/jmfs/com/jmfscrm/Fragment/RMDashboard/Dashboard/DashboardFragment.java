package jmfs.com.jmfscrm.Fragment.RMDashboard.Dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jmfs.com.jmfscrm.Fragment.RMDashboard.AUMFragment;
import jmfs.com.jmfscrm.Fragment.RMDashboard.IPOFragment;
import jmfs.com.jmfscrm.R;

/**
 * First page of RMDashBoard: the AUM pie chart with its list (AUMFragment) above the upcoming and
 * ongoing IPO tabs (IPOFragment). Both are child fragments; AUMFragment opens its "Others" page
 * through RMDashBoard.addFragment, which replaces this page until back is pressed.
 */
public class DashboardFragment extends Fragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rm_dashboard, container, false);
        // The child fragments survive while this page sits on the back stack, so they are added
        // only the first time its view is made.
        if (getChildFragmentManager().findFragmentById(R.id.aumContainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.aumContainer, new AUMFragment())
                    .replace(R.id.ipoContainer, new IPOFragment())
                    .commit();
        }
        return rootView;
    }
}
