/*
 * Backs the first IPO tab. onCreateView fills ipoList with placeholder entries through setData,
 * hides the empty-state view, and binds the list to an UpcomigIPOListAdapter. The list is built
 * once each time the view is created and is not changed afterwards.
 */
package jmfs.com.jmfscrm.Fragment.RMDashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Adapters.UpcomigIPOListAdapter;
import jmfs.com.jmfscrm.Models.IPO;
import jmfs.com.jmfscrm.R;

public class UpcomingIPOFragment extends Fragment {

    View rootView;
    ListView listView;
    TextView noDataView;
    UpcomigIPOListAdapter adapter;
    ArrayList<IPO> ipoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_uploading_ipo, null);

        noDataView = rootView.findViewById(R.id.nodata);

        listView = rootView.findViewById(R.id.lstDataView);

        // Must exist before setData appends to it.
        ipoList = new ArrayList<>();

        setData();

        // Hidden without a check; setData always adds rows here, so the list is never empty.
        noDataView.setVisibility(View.GONE);


        adapter = new UpcomigIPOListAdapter(getActivity(), ipoList);
        listView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Adds five identical entries with the same name and the same start and end text. The dates
     * are plain display strings and are never parsed.
     */
    public void setData(){

        IPO ipo = new IPO();
        ipo.setIpoName("Name goes here");
        ipo.setStartDate("12 oct 2017");
        ipo.setEndDate("15 nov 2017");
        ipoList.add(ipo);

        ipo = new IPO();
        ipo.setIpoName("Name goes here");
        ipo.setStartDate("12 oct 2017");
        ipo.setEndDate("15 nov 2017");
        ipoList.add(ipo);

        ipo = new IPO();
        ipo.setIpoName("Name goes here");
        ipo.setStartDate("12 oct 2017");
        ipo.setEndDate("15 nov 2017");
        ipoList.add(ipo);

        ipo = new IPO();
        ipo.setIpoName("Name goes here");
        ipo.setStartDate("12 oct 2017");
        ipo.setEndDate("15 nov 2017");
        ipoList.add(ipo);

        ipo = new IPO();
        ipo.setIpoName("Name goes here");
        ipo.setStartDate("12 oct 2017");
        ipo.setEndDate("15 nov 2017");
        ipoList.add(ipo);
    }
}
