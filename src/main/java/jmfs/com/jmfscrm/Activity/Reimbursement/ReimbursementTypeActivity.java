/*
 * Shows a menu of reimbursement expense types, and each tapped row opens that type's entry screen
 * with request code 100, most of them passing an "Exp_Code" extra. If the entry screen returns
 * data carrying a "finish" extra, this chooser closes too. Views and click handlers are wired once
 * in onCreate. Each onResume resets the title, rebuilds the floating grid-menu button and reports
 * the screen to the application object.
 */
package jmfs.com.jmfscrm.Activity.Reimbursement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.App_Data_Utilities.AppController;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.BlurMenu.GridMenuFragment;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.Models.ReimbursementType;
import jmfs.com.jmfscrm.R;

public class ReimbursementTypeActivity extends AppCompatActivity
{
    LinearLayout mobileBillLayout, giftLayout,
            lateSittingLayout, mealLayout,
            domesticLayout, selfCertLayout,
            personalConveyanceLayout;
    ImageView domesticImage, closeButton, rightImage;
    TextView titleText;
    ArrayList<ReimbursementType> reimbursementTypes;
    private GridMenuFragment mGridMenuFragment;
    FloatingActionButton multipleActionsButton;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addreimbursement);
        // Read from the MyDBHelper singleton once per creation of the activity; resuming does not
        // reload it.
        reimbursementTypes = MyDBHelper.getInstance(this).getReimbusementType();

        // Created once here and reused by setupGridMenu, which sets up this same instance again on
        // every resume.
        mGridMenuFragment = GridMenuFragment.newInstance();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        titleText = (TextView)findViewById(R.id.txttoolbartitle);
        closeButton=(ImageView)findViewById(R.id.imgBtnClose);
        rightImage=(ImageView)findViewById(R.id.imgright);
        // The right toolbar image is hidden and the close icon becomes a back arrow, so the
        // toolbar shows only back navigation.
        rightImage.setVisibility(View.GONE);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);

        mobileBillLayout = (LinearLayout)findViewById(R.id.mobileBillLayout);
        giftLayout=(LinearLayout)findViewById(R.id.giftLayout);
        lateSittingLayout=(LinearLayout)findViewById(R.id.lateSitting);
        mealLayout=(LinearLayout)findViewById(R.id.mealLayout);
        domesticLayout=(LinearLayout)findViewById(R.id.domesticLayout);
        selfCertLayout=(LinearLayout)findViewById(R.id.selfCertLayout);
        personalConveyanceLayout=(LinearLayout)findViewById(R.id.personalConveyance);

        domesticImage=(ImageView)findViewById(R.id.domesticImg);

        // Expense codes sent from this screen are 5 for domestic travel, 3 for personal
        // conveyance, 7 for mobile bills, 2 for meals, 1 for late sitting and 10 for self
        // certification. All use request code 100 so onActivityResult can react to them.
        domesticLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, DomesticTravelActivity.class).putExtra("Exp_Code", 5), 100);
            }
        });
        personalConveyanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, PersonalConveyanceActivity.class).putExtra("Exp_Code", 3), 100);
            }
        });
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift screen is started without an "Exp_Code" extra, unlike the other rows.
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, GiftExpenseEntertainment.class), 100);
            }
        });
        mobileBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, MobileBillsExpense.class).putExtra("Exp_Code", 7), 100);
            }
        });
        mealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, LateSittingMeal.class).putExtra("Exp_Code", 2), 100);
            }
        });
        lateSittingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, LateSittingOnHoliday.class).putExtra("Exp_Code", 1), 100);
            }
        });
        selfCertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReimbursementTypeActivity.this, SelfCertificationActivity.class).putExtra("Exp_Code", 10), 100);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                finish();
            }
        });

    }
    /**
     * Called from onResume, so the button lookup and all the Constant behaviours are applied again
     * on every return to this screen. The menu contents must be set on the fragment before
     * handleClick links that fragment to the button.
     */
    private void setupGridMenu() {
        multipleActionsButton = (FloatingActionButton) findViewById(R.id.multiple_actions);
        multipleActionsButton.setVisibility(View.GONE);
        Constant.setEnabled(multipleActionsButton, this);
        // Set up the Grid menu
        mGridMenuFragment.setupMenu(Constant.setupGridMenu(this));
        // Give grid menu behavior to floating action button
        Constant.handleClick(mGridMenuFragment, getSupportFragmentManager(), this, multipleActionsButton);
        Constant.moveButton(multipleActionsButton, this, getSupportFragmentManager(), mGridMenuFragment);
        Constant.handleLongPress(multipleActionsButton, "ReimbursementTypeActivity", true, this, getSupportFragmentManager());
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on each resume rather than once in onCreate.
        titleText.setText("Select Type");
        setupGridMenu();
        // The cast requires the application class to be AppController; any other class throws
        // ClassCastException here.
        AppController appController = ((AppController) getApplicationContext());
        appController.setValue("Menu Reimbursement");
        appController.onActivityResumed(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 100 whose data holds "finish" closes this screen, and
        // resultCode is not checked. A cancelled child that returns null data leaves the chooser
        // open.
        if (requestCode == 100 && data != null && data.hasExtra("finish"))
        {
           finish();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // multipleActionsButton is assigned in setupGridMenu during onResume, so it is already set
        // by the time back can be pressed.
        Constant.setEnabled(multipleActionsButton, this);
        finish();
    }
}
