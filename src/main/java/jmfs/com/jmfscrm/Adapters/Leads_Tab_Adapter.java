/*
 * Pages a fixed set of fragments as tabs. Callers add each fragment with its title through
 * addFrag; getItem, getCount and getPageTitle then read the two parallel lists by position.
 * getTabView builds a custom tab view from the title and the icon at the same index. Returning
 * POSITION_NONE makes the pager rebuild its pages whenever the data set is reported changed.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.R;

public class Leads_Tab_Adapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    Context context;
    /**
     * Icons are indexed by tab position, so getTabView only works for positions 0 to 5; any higher
     * position throws ArrayIndexOutOfBoundsException.
     */
    private int[] tabIcons = {
            R.drawable.personalusericon,
            R.drawable.investproficon,
            R.drawable.assignmenticon,
            R.drawable.meetingicon,
            R.drawable.notesicon,
            R.drawable.taskicon
    };


    public Leads_Tab_Adapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Fragments and titles are added in pairs, so index i in both lists belongs to the same tab.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * The layout is inflated without a parent. Its separator view is always hidden, and the
     * separator layout is hidden only for position 7.
     */
    public View getTabView(int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tabTitle = (TextView) view.findViewById(R.id.title);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.icon);
        tabTitle.setVisibility(View.VISIBLE);
        tabIcon.setVisibility(View.VISIBLE);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.seprator);
        View imageView = (View) view.findViewById(R.id.sepview);
        if (pos == 7) {
            linearLayout.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.GONE);
        tabIcon.setImageResource(tabIcons[pos]);
        tabTitle.setText(getPageTitle(pos));
        return view;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }
}
