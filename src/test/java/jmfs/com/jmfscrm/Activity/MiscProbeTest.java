package jmfs.com.jmfscrm.Activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.R;

@RunWith(RobolectricTestRunner.class)
public class MiscProbeTest {
    @Test
    public void probe() throws Exception {
        AppHost host = new AppHost();
        long t = System.currentTimeMillis();
        host.launch(LoginActivity.class, null);
        System.out.println("PROBE launched " + (System.currentTimeMillis() - t));
        host.type(R.id.loginId, AppHost.USER);
        host.type(R.id.password, AppHost.PASSWORD);
        Activity a = host.click(R.id.loginbutton);
        System.out.println("PROBE after click " + (System.currentTimeMillis() - t) + " " + a.getClass() + AppHost.visibleTexts(a) + " hud " + (Constant.mProgressHUD != null && Constant.mProgressHUD.isShowing()));
        a = host.settle();
        System.out.println("PROBE after settle " + (System.currentTimeMillis() - t) + " " + a.getClass() + AppHost.visibleTexts(a));
    }
}
