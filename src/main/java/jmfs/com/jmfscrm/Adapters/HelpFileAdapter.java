/*
 * Pages through eight help images in a ViewPager. The last page also shows a terms checkbox, a
 * link to the terms page and a start button. instantiateItem builds each page view, adds it to the
 * container and returns that view as the page key, which isViewFromObject compares by identity and
 * destroyItem removes. The start button finishes the hosting activity and opens the login or
 * lock-pattern screen according to a stored preference, but only once the checkbox is ticked.
 */
package jmfs.com.jmfscrm.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jmfs.com.jmfscrm.Activity.BrowserView;
import jmfs.com.jmfscrm.Activity.LockPatternActivity;
import jmfs.com.jmfscrm.Activity.LoginActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

public class HelpFileAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page order. The page count and the last-page check both come from this array's length.
     */
    private Integer[] mImageIds = {
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
            R.drawable.a7,
            R.drawable.terms
    };

    public HelpFileAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mImageIds.length;

    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        ImageView imageView;
        LayoutInflater mInflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = mInflater.inflate(R.layout.help_row, null);
        imageView = (ImageView) row.findViewById(R.id.imageView);
        imageView.setBackgroundDrawable(mContext.getResources().getDrawable(mImageIds[position]));
        imageView.setBackgroundResource(mImageIds[position]);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout layoutCheckbox = (LinearLayout) row.findViewById(R.id.layout_checkbox);
        TextView txt = (TextView) row.findViewById(R.id.txtweb);
        // Adds the underline flag to the existing paint flags, so the text looks like a link.
        txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, BrowserView.class)
                        .putExtra("URL", Constant.TermsAndConditionsUrl)
                        .putExtra("Title", "Terms and Conditions"));
            }
        });
        row.setVisibility(View.VISIBLE);
        // With eight images, only position 7, the terms image, shows the checkbox row. Every other
        // page hides it.
        if (position == mImageIds.length - 1) {
            layoutCheckbox.setVisibility(View.VISIBLE);
        } else layoutCheckbox.setVisibility(View.GONE);
        final CheckBox btnchk = (CheckBox) row.findViewById(R.id.btn);
        Button btnStart = (Button) row.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity for the casts below. If the "isHelpNotDisplay" flag
                // in the "help" preferences is true, it is reset to false and login opens;
                // otherwise the lock-pattern screen opens. Both starts clear the task, so back
                // does not return to help.
                if(btnchk.isChecked()) {
                    if (Constant.getPrefBoolean(mContext, "help", "isHelpNotDisplay")) {
                        ((Activity) mContext).finish();
                        Constant.setPrefBoolean(mContext, "help", "isHelpNotDisplay", false);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        ((Activity) mContext).finish();
                        mContext.startActivity(new Intent(mContext, LockPatternActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }else Constant.dispMessage(mContext, "Please accept terms and conditions to continue","Yes","",null);
            }
        });
        container.addView(row, 0);
        return row;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((ViewGroup) object);

    }

}
