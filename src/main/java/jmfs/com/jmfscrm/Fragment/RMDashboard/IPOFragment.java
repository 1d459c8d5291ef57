/*
 * Shows two tabs over a ViewPager whose pages are built by the inner PagerAdapter. Tabs and pages
 * stay in step both ways. A TabLayoutOnPageChangeListener moves the tab indicator when the page is
 * swiped, and the tab listener sets the page when a tab is tapped. The order of the tabs added
 * here must match the positions handled in getItem.
 */
package jmfs.com.jmfscrm.Fragment.RMDashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jmfs.com.jmfscrm.R;

public class IPOFragment extends Fragment {

    View rootView;

    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ipo, null);

        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.upcomigipo)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ongoingipo)));

        viewPager = rootView.findViewById(R.id.viewpager);

        // The back button belongs to the hosting activity's layout, so it is looked up through
        // getActivity() and hidden while this screen's view is created.
        ImageButton backBtn = getActivity().findViewById(R.id.backBtn);

        backBtn.setVisibility(View.GONE);

        // The child fragment manager is used because the pages are nested inside this fragment. A
        // pageCount of 2 matches the two tabs added above.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later, so each
     * call builds a new fragment rather than reusing one.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        int pageCount;

        public PagerAdapter(FragmentManager fm, int pageCount) {

            super(fm);

            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:

                    UpcomingIPOFragment upcomingIPOFragment = new UpcomingIPOFragment();

                    return upcomingIPOFragment;

                case 1:


                    OngoingIPOFragment myOpenBookFragment = new OngoingIPOFragment();

                    return myOpenBookFragment;

                default:
                    return null;


            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
