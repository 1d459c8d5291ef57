/*
 * Shows a lead's investment profile (products, investible surplus, risk profile and lead source)
 * from MyDBHelper records keyed by the int passed under "data" in the arguments. onCreateView
 * loads the lead and joins its product values into one line. It then resolves the surplus,
 * risk-profile and lead-source IDs to their master rows, showing empty text when a master row is
 * missing. All of it sits in one try block, so any exception is printed and the views not yet
 * filled keep their inflated content.
 */
package jmfs.com.jmfscrm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Models.LeadSourceMaster;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.RiskProfileMaster;
import jmfs.com.jmfscrm.Models.SurplusMaster;
import jmfs.com.jmfscrm.R;

public class Investment_info_Tab extends Fragment {
    View rootView;
    TextView productsView;
    TextView surplusView;
    TextView riskProfileView;
    TextView leadSourceView;
    TextView leadSourceDescView;
    Leads lead;
    MyDBHelper dbHelper;
    String productsText;
    String surplusName;
    String riskProfileDesc;
    String leadSourceName;
    SurplusMaster surplusMaster;
    RiskProfileMaster riskProfileMaster;
    LeadSourceMaster leadSourceMaster;
    LinearLayout descriptionLayout;
    LinearLayout riskProfileLayout;
    int busGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.investment_info_tab, container, false);
        try {
            dbHelper = MyDBHelper.getInstance(getContext());
            descriptionLayout = (LinearLayout) rootView.findViewById(R.id.leadDesc);
            leadSourceDescView = (TextView) rootView.findViewById(R.id.txtleadsourcedesc);
            productsView = (TextView) rootView.findViewById(R.id.txtproducts);
            surplusView = (TextView) rootView.findViewById(R.id.txtinvsurplus);
            riskProfileView = (TextView) rootView.findViewById(R.id.txtriskprof);
            leadSourceView = (TextView) rootView.findViewById(R.id.txtleadsource);

            Bundle b = getArguments();
            int ID = b.getInt("data");
            // The later lookups use lead.getLeadID() from this record rather than ID itself.
            lead = dbHelper.getLeadInvestmentData(ID);

            ArrayList<MultiSelectData> products = new ArrayList<>();
            products = dbHelper.getProductsforleadid(lead.getLeadID());
            // Starts as a single space, so the joined product text always begins with a space.
            productsText = " ";
            riskProfileLayout = (LinearLayout) rootView.findViewById(R.id.riskproflayout);
            busGroup = lead.getBUSGroup();
            // The risk-profile row is hidden for any business group other than 1. The null check
            // covers a layout that lacks that row.
            if (busGroup != 1) {
                if (riskProfileLayout != null) {
                    riskProfileLayout.setVisibility(View.GONE);
                }

            }
            // Each product value is followed by a comma, and the trailing comma is then cut off.
            // For values A and B the text goes " A," then " A,B," and finally " A,B".
            for (int i = 0; i < products.size(); i++) {
                productsText = productsText + products.get(i).getValue() + ",";
            }
            if (products != null && products.size() > 0)
                productsText = productsText.substring(0, productsText.length() - 1);
            surplusName = " ";
            surplusMaster = dbHelper.getInvestSurplusString(lead.getNetworthID());
            riskProfileMaster = dbHelper.getRiskProfString(lead.getRiskProfilingID());
            leadSourceMaster = dbHelper.getLeadsourceString(lead.getLeadSourceID());
            if (productsText.equals("") || productsText.equals("null"))
                productsText = "N.A";



            productsView.setText(productsText);
            // Each master lookup may return null. A missing row shows as empty text instead of
            // stopping the fill.
            if (surplusMaster != null)
                surplusName = surplusMaster.getSurPl_SurplusName();
            else {
                surplusName = "";
            }
            surplusView.setText(surplusName);
            if (riskProfileMaster == null)
                riskProfileDesc = "";
            else {
                riskProfileDesc = riskProfileMaster.getRiskProfileDesc();
            }
            if (leadSourceMaster != null)
                leadSourceName = leadSourceMaster.getLeadSourceDescription();
            else {
                leadSourceName = "";
            }
            // The lead-source description row depends on the free-text details. If they are null,
            // the row is hidden. If they are "cold call" in any case, the master lead-source name
            // is shown. Any other text is shown as written.
            if (lead.getLeadSourceDetails() == null || lead.getLeadSourceDetails().equalsIgnoreCase("cold call")) {
                if (lead.getLeadSourceDetails() != null) {
                    leadSourceDescView.setText(leadSourceName);
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                }
            } else {
                leadSourceDescView.setText(lead.getLeadSourceDetails());
            }
            riskProfileView.setText(riskProfileDesc);
            leadSourceView.setText(leadSourceName);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
