package jmfs.com.jmfscrm.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import jmfs.com.jmfscrm.Adapters.HelpFileAdapter;
import jmfs.com.jmfscrm.R;

/**
 * First-run help tour: the help pages to swipe through, then the terms page, whose Start button
 * (HelpFileAdapter) goes on to the login once the terms are accepted.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((ViewPager) findViewById(R.id.helpPager)).setAdapter(new HelpFileAdapter(this));
    }
}
