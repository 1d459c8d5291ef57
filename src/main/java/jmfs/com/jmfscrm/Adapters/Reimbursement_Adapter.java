/*
 * Shows reimbursement claims as RecyclerView rows and opens ViewReimbursement when a row is
 * tapped. The adapter keeps two lists. reImbursementList is what the rows show.
 * filteredcustomersList is the full set that filter searches. updateData adds incoming claims to
 * both lists, and filter rebuilds the shown list from the full one. Each bound row stores its
 * position as a tag on the name view. The click handler reads that tag back to find the claim to
 * pass on. Status codes and expense IDs pick each row's icons and colours.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.Reimbursement.ViewReimbursement;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.ReImbursement;
import jmfs.com.jmfscrm.R;

public class Reimbursement_Adapter extends RecyclerView.Adapter<Reimbursement_Adapter.MyViewHolder> {

    /**
     * Used to start ViewReimbursement and to load drawables and colours for each bound row.
     */
    private Context mContext;
    /**
     * The rows shown on screen. The constructor stores the caller's list reference as it is, so
     * filter and clearData change that same list object.
     */
    private List<ReImbursement> reImbursementList;
    /**
     * The full set of claims that filter searches. It starts empty and only updateData fills it,
     * so filtering before any updateData call leaves the shown list empty.
     */
    private List<ReImbursement> filteredcustomersList;


    //Filter function
    public void filter(String charText) {
        // The query and the status text are both lowercased with the default locale, so the status
        // match ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        reImbursementList.clear();
        // Empty text brings back every claim from the full list, in its stored order.
        if (charText.length() == 0) {
            reImbursementList.addAll(filteredcustomersList);
        } else {
            // A claim is kept if its status contains the query, or if the text form of its total
            // amount equals the query exactly. For example, if the amount prints as "1500", the
            // query "150" matches only through the status text, and "1500" matches through the
            // amount.
            for (ReImbursement wp : filteredcustomersList) {

                if (wp.getReimbStatus().toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(wp.getReimbTotalAmount()).equalsIgnoreCase(charText)) {
                    reImbursementList.add(wp);
                }
            }
        }
        // The whole list was rebuilt, so every row is redrawn at once and not notified one by one.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView clientname, assigneddate, txtStatus, txtType, txtAmount;
        public ImageView typeImg;
        /**
         * The type label's colours as the layout first sets them. They are saved once per holder
         * so a recycled row can get them back when its expense ID has no tint of its own.
         */
        private ColorStateList typeColors;
        public LinearLayout layoutStatus;

        public MyViewHolder(View view) {
            super(view);
            clientname = (TextView) view.findViewById(R.id.txtName);
            assigneddate = (TextView) view.findViewById(R.id.txtassigneddate);
            txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            txtType = (TextView) view.findViewById(R.id.txtType);
            typeColors = txtType.getTextColors();
            txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            typeImg = (ImageView) view.findViewById(R.id.typeImg);
            layoutStatus = (LinearLayout) view.findViewById(R.id.layoutStatus);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index comes from the tag that onBindViewHolder puts on clientname. It is
                    // looked up in the shown list, so after filter it refers to the filtered
                    // position.
                    int pos = Integer.parseInt(clientname.getTag().toString());
                    Intent intent = new Intent(mContext, ViewReimbursement.class);
                    // The claim travels to ViewReimbursement under "ReimbObj" as a Parcelable.
                    // "from" = "list" tells that screen where it was opened from.
                    intent.putExtra("ReimbObj", (Parcelable) reImbursementList.get(pos));
                    intent.putExtra("from", "list");
                    mContext.startActivity(intent);
                }
            });
        }
    }


    public Reimbursement_Adapter(Context mContext, List<ReImbursement> reImbursementList) {
        this.mContext = mContext;
        this.reImbursementList = reImbursementList;
        // The full list starts empty, apart from the shown list the caller passed in.
        this.filteredcustomersList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reimbursement, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows read from the shown list, so after filtering they show only the matching claims.
        ReImbursement reImbursement = reImbursementList.get(position);

        holder.clientname.setText(reImbursement.getClientName());

        // A claimed date holding the literal text "null" shows blank. If formatting throws, the
        // error is printed and the date view is cleared.
        try {
            if (!reImbursement.getReimbClaimedDate().equalsIgnoreCase("null")) {
                holder.assigneddate.setText(Constant.formatDate(reImbursement.getReimbClaimedDate(),
                        Constant.dateFormat_yyyyMMdd, Constant.dateFormat_ddMMyyyy));
            } else {
                holder.assigneddate.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.assigneddate.setText("");
        }
        holder.txtStatus.setText(reImbursement.getReimbStatus());
        holder.txtType.setText(reImbursement.getReimbursementType());
        holder.txtAmount.setText(String.valueOf(reImbursement.getReimbTotalAmount()));


        // Each of the eight status codes (AH, AA, R, RH, RA, P, PU, AR) sets a status icon to the
        // left of the status text and a background colour on the status strip. The codes are
        // compared without regard to case. Any other code matches no branch and sets nothing.
        if (reImbursement.getStatus().equalsIgnoreCase("AH")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_approve_hod);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_approve_hod));
        } else if (reImbursement.getStatus().equalsIgnoreCase("AA")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_process_contoller);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_process_controlled));
        } else if (reImbursement.getStatus().equalsIgnoreCase("R")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_cancel_self);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_cancel_self));
        } else if (reImbursement.getStatus().equalsIgnoreCase("RH")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_reject_hod);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_reject_hod));
        } else if (reImbursement.getStatus().equalsIgnoreCase("RA")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_reject_controller);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_reject_controlled));
        } else if (reImbursement.getStatus().equalsIgnoreCase("P")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_pending);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color_pending));
        } else if (reImbursement.getStatus().equalsIgnoreCase("PU")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_upload_pending);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.upload_pending));
        } else if (reImbursement.getStatus().equalsIgnoreCase("AR")) {
            Drawable ic = mContext.getResources().getDrawable(R.drawable.ic_auto_reject);
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null);
            holder.layoutStatus.setBackgroundColor(mContext.getResources().getColor(R.color.auto_reject));
        }

        // Each expense ID picks an icon and one tint, used for both the icon and the type text. An
        // unlisted ID clears the icon and tint.
        if (reImbursement.getReimbExpenseID() == 1) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_latesitting_fill));
            int filterColor = Color.parseColor("#00d8cc");
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 5) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_flight_fill));
            int filterColor = Color.parseColor("#ffb901");
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 8) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_entertainment_fill));
            int filterColor = Color.parseColor("#cd5c5c");
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 9) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gift_filled));
            int filterColor = mContext.getResources().getColor(R.color.errorColor);
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 2) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_meal_filled));
            int filterColor = Color.parseColor("#ff1d77");
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 7) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_mobilebill_filled));
            int filterColor = mContext.getResources().getColor(R.color.green);
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 3) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_conveyance_filled));
            int filterColor = mContext.getResources().getColor(R.color.colorAccent);
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else if (reImbursement.getReimbExpenseID() == 10) {
            holder.typeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.certificate_filled));
            int filterColor = Color.parseColor("#ffdf00");
            holder.typeImg.setColorFilter(filterColor);
            holder.txtType.setTextColor(filterColor);
        } else {
            holder.typeImg.setImageDrawable(null);
            holder.typeImg.clearColorFilter();
            holder.txtType.setTextColor(holder.typeColors);
        }

        // Saves the bound position for the click handler to read back. It is reset on every bind,
        // so a recycled holder always carries its current row's index.
        holder.clientname.setTag(position);

    }

    /**
     * Adds to both lists without clearing them. Call clearData first to replace the contents
     * rather than add to them.
     */
    public void updateData(List<ReImbursement> projectList) {

        reImbursementList.addAll(projectList);
        filteredcustomersList.addAll(projectList);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists but calls no notify method. The RecyclerView is only updated by the next
     * updateData or another notify call.
     */
    public void clearData() {
        filteredcustomersList.clear();
        reImbursementList.clear();
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the count drops to the number of matches after filter.
        return reImbursementList.size();
    }
}
