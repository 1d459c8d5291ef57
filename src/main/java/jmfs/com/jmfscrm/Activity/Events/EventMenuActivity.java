/*
 * Hosts the add/edit event form, an AddEventActivity fragment, inside R.id.container and guards
 * leaving it. The fragment passes its input fields back through getFromUser, and closeActivity
 * uses them to decide whether leaving needs a confirmation. When every field is blank,
 * Constant.chkAllBlankField lets the screen close at once; otherwise a bottom dialog asks first.
 * onResume reports "Edit Event" or "Add Event" to AppController, chosen by whether the "EventID"
 * extra is present.
 */
package jmfs.com.jmfscrm.Activity.Events;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

public class EventMenuActivity extends AppCompatActivity implements AddEventActivity.OnGetFromFragmentListener {

    /**
     * Assigned in onCreate before addFragment uses it.
     */
    public static FragmentManager fragmentManager;
    /**
     * Stays null until the fragment calls getFromUser.
     */
    ArrayList<EditText> editTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        fragmentManager = getSupportFragmentManager();
        // With true the form goes on the back stack, so the super.onBackPressed in closeActivity
        // pops it before finish() runs.
        addFragment(new AddEventActivity(), true, R.id.container);
        FloatingActionButton multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        multipleActionsButton.setVisibility(View.GONE);
    }

    // add fragment on the current screen
    protected void addFragment(Fragment fragment, boolean shouldAnimate, int container) {
        invalidateOptionsMenu();
        // The class name is used as both the back-stack name and the tag. If an entry with that
        // name exists, it is popped back to, keeping that entry, and nothing new is added.
        // Otherwise the fragment is added to the container over any fragments already there.
        String backStackName = fragment.getClass().getName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);

        if (!fragmentPopped) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // add multiple fragments on single container
            ft.add(container, fragment, backStackName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (shouldAnimate) {
                ft.addToBackStack(backStackName);
            }
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // set the current screen name
        AppController appController = (AppController) getApplicationContext();
        // An "EventID" extra marks an edit; without it the screen counts as adding.
        if (getIntent().getStringExtra("EventID") != null) {
            appController.setValue("Edit Event");
        } else {
            appController.setValue("Add Event");
        }
        appController.onActivityResumed(EventMenuActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back acts only when this layout has R.id.layoutMessage and that view is hidden.
        // Otherwise the press does nothing.
        if (findViewById(R.id.layoutMessage) != null) {
            LinearLayout ll_message_layout = (LinearLayout) findViewById(R.id.layoutMessage);
            if (ll_message_layout.getVisibility() == View.GONE) {
                closeActivity();
            }
        }
    }

    // close activity
    public void closeActivity() {
        // Nothing to lose when all fields are blank, so the screen closes straight away.
        if (Constant.chkAllBlankField(editTexts)) {
            super.onBackPressed();
            finish();
        } else {
            // A full-screen translucent dialog slides the message panel up from the bottom over a
            // dimmed background. It can be dismissed by touching outside it.
            final Dialog dialog = new Dialog(EventMenuActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.message_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.gravity = Gravity.BOTTOM;
            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
            LinearLayout ll_message_layout = (LinearLayout) dialog.findViewById(R.id.layoutMessage);
            LinearLayout ll_main_layout = (LinearLayout) dialog.findViewById(R.id.layoutMsg);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setText(getResources().getString(R.string.cancel_msg));
            Animation animSlideUp = AnimationUtils.loadAnimation(EventMenuActivity.this,
                    R.anim.bottom_up);
            ll_message_layout.startAnimation(animSlideUp);
            ll_message_layout.setVisibility(View.VISIBLE);
            ll_main_layout.setBackgroundColor(Color.parseColor("#9e000000"));

            btncancel.setText("CANCEL");
            btnOk.setText("OK");

            btnOk.setOnClickListener(

                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // OK closes the screen and drops whatever was typed.
                            dialog.dismiss();
                            finish();
                        }

                    });
            btncancel.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // CANCEL only closes the dialog and keeps the form open.
                            dialog.dismiss();
                        }

                    });
            dialog.show();
        }
    }

    @Override
    public void getFromUser(ArrayList<EditText> editText) {
        this.editTexts = editText;
    }


}
