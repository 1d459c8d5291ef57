/*
 * Shows one lead's personal details in a tab and lets the user act on its contact fields.
 * onCreateView reads the integer lead id under the "data" argument, loads the lead and its sector
 * through MyDBHelper, fills the text views, and hides rows or icons that do not apply. It stores
 * the mobile, telephone and email strings in fields that onClick reads later, so a tap only acts
 * once onCreateView has assigned them.
 */
package jmfs.com.jmfscrm.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.SectorMaster;
import jmfs.com.jmfscrm.R;

public class Personal_info_Tab extends Fragment implements View.OnClickListener {

    View rootView;
    MyDBHelper dbHelper;
    LinearLayout mobileLayout, telLayout, emailLayout, partyCodeDivider, contactPersonLayout;
    LinearLayout partyCodeLayout, companyLayout;
    Leads lead;
    String dob, address, panNo, email,leadType;
    /**
     * Filled from the lead in onCreateView. onClick checks each for null and empty before building
     * an intent, which also covers taps after binding stopped early.
     */
    String mobile, telephone, clientName, companyName;
    ImageView mobileIcon, telIcon, mailIcon;
    SectorMaster sector;
    TextView sectorText, addressText, contactPersonText, mobileText, telText, emailText, partyCodeText, dobText, companyText;

  


    public Personal_info_Tab() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHelper = MyDBHelper.getInstance(getContext());
        rootView = inflater.inflate(R.layout.personal_info_tab, container, false);

        // One try covers all binding. Any exception, such as a missing argument bundle or a null
        // lead field, logs its trace and stops binding at that step, and the view is still
        // returned with only what was set before it.
        try {

            Bundle args = getArguments();
           

            sectorText = (TextView) rootView.findViewById(R.id.txtsector);
            contactPersonLayout = rootView.findViewById(R.id.contactPersonLayout);
            addressText = (TextView) rootView.findViewById(R.id.txtaddress);
            contactPersonText = (TextView) rootView.findViewById(R.id.txtcontactperson);
            mobileText = (TextView) rootView.findViewById(R.id.txtmobile);
            telText = (TextView) rootView.findViewById(R.id.txttel);
            emailText = (TextView) rootView.findViewById(R.id.txtemail);
            partyCodeText = (TextView) rootView.findViewById(R.id.txtpartycode);
            dobText = (TextView) rootView.findViewById(R.id.txtdob);
            companyText = (TextView) rootView.findViewById(R.id.txtcompany);
            partyCodeLayout = rootView.findViewById(R.id.partycodelayout);
            mobileLayout = (LinearLayout) rootView.findViewById(R.id.mobilelayout);
            telLayout = (LinearLayout) rootView.findViewById(R.id.telnolayout);
            emailLayout = (LinearLayout) rootView.findViewById(R.id.emaillayout);
            companyLayout = (LinearLayout) rootView.findViewById(R.id.complayout);
            partyCodeDivider = (LinearLayout) rootView.findViewById(R.id.partycodedivder);
            mobileIcon = (ImageView) rootView.findViewById(R.id.imgmob);
            telIcon = (ImageView) rootView.findViewById(R.id.imgtel);
            mailIcon = (ImageView) rootView.findViewById(R.id.imgmail);
            mobileLayout.setOnClickListener(this);
            telLayout.setOnClickListener(this);
            emailLayout.setOnClickListener(this);
            // getInt returns 0 when the "data" key is absent, so the lead lookup then runs with id
            // 0.
            int id = args.getInt("data");
            lead= dbHelper.getLeadPersonalData(id);
            // With no lead type the party-code row keeps its layout default. EXISTING shows the
            // stored party code and NEW hides the row, with case ignored, so "existing" also
            // matches.
            if (lead.getLeadType() != null)
            {
                leadType=lead.getLeadType().toUpperCase();

            if(leadType.equalsIgnoreCase("EXISTING"))
            {
                    partyCodeText.setText(lead.getPartyCode());
            }
            else if(leadType.equalsIgnoreCase("NEW"))
    {
        partyCodeLayout.setVisibility(View.GONE);
    }
            }


            dob = lead.getDOB();
            // A null, empty or exactly 1900-01-01 00:00:00 date of birth is shown as blank.
            if (dob != null && !dob.equalsIgnoreCase("") && !dob.equalsIgnoreCase("1900-01-01 00:00:00")) {
                try {
                    // If formatting throws, the trace is logged and dob keeps its raw stored text,
                    // which is what gets shown.
                    dob = Constant.formatDate(dob, "yyyy-MM-dd HH:mm:ss", Constant.dateFormat_ddMMyyyy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                dob = "";
            }

            address = lead.getAddress();
            panNo = lead.getPanNo();
            email = lead.getEmailID();
            // The sector is a separate lookup by the lead's sector id, and its name fills the
            // sector row.
            sector=dbHelper.getsectorstring(lead.getSectorID());
            mobile = lead.getMobile();
            telephone = lead.getTelephone();
            clientName = lead.getClientName();
            companyName = lead.getCompanyName();

            // An empty value hides only the icon. The row stays clickable, but onClick ignores the
            // tap because the value is empty.
            if (mobile.equalsIgnoreCase("")) {
                mobileIcon.setVisibility(View.GONE);
            }
            if (telephone.equalsIgnoreCase("")) {
                telIcon.setVisibility(View.GONE);
            }
            if (email.equalsIgnoreCase("")) {
                mailIcon.setVisibility(View.GONE);
            }

            companyText.setText(companyName);

            sectorText.setText(sector.getSectorName());
            addressText.setText(address);

            dobText.setText(dob);
            // Client type 1 hides the contact-person row and shows the company row, type 2 hides
            // the company row, and any other value leaves both as the layout declares them.
            if(lead.getClientType() == 1){
                contactPersonLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.VISIBLE);
            }
            if(lead.getClientType() == 2) {
                companyLayout.setVisibility(View.GONE);
            }

            contactPersonText.setText(clientName);

            mobileText.setText(mobile);
            telText.setText(telephone);
            emailText.setText(email);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }




        return rootView;
    }



    @Override
    public void onClick(View v) {

        // Each branch compares the clicked view id with one of the three row ids registered in
        // onCreateView. ACTION_DIAL opens the dialer with the number filled in and does not place
        // the call itself.
        if (v.getId() == R.id.mobilelayout) {
            if (mobile != null && !mobile.equalsIgnoreCase("")) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobile));
                getContext().startActivity(callIntent);
            }
        }

        if (v.getId() == R.id.telnolayout) {
            if (telephone != null && !telephone.equalsIgnoreCase("")) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + telephone));
                getContext().startActivity(callIntent);
            }
        }

        // ACTION_SENDTO with a mailto URI limits handlers to mail apps, and the chooser lets the
        // user pick one. If none can handle it, the ActivityNotFoundException is caught and a
        // short toast is shown instead.
        if (v.getId() == R.id.emaillayout) {
            if (email != null && !email.equalsIgnoreCase("")) {
                Intent email_intent = new Intent(Intent.ACTION_SENDTO);
                email_intent.setData(Uri.parse("mailto:" + email));
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "");
                email_intent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // the user can choose the email client
                    getContext().startActivity(Intent.createChooser(email_intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }


}
