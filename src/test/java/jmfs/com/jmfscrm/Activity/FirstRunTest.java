package jmfs.com.jmfscrm.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jmfs.com.jmfscrm.AppHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void loginOtpDataAndPatternEndOnTheDashboard() throws Exception {
        AppHost host = new AppHost();
        assertEquals(DashBoardActivity.class, host.signIn().getClass());
    }
}
