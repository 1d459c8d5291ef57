package jmfs.com.jmfscrm.Activity.Lead;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void show(String what, Activity a) {
        System.out.println("SCREEN " + what + " " + a.getClass().getSimpleName() + " " + AppHost.visibleTexts(a));
    }
    @Test
    public void walk() throws Exception {
        AppHost host = new AppHost();
        host.signIn();
        Activity a = Screens.grid(host, "Lead");
        a = host.click(R.id.imgright);
        a = Screens.menu(host, "Individual");
        show("individual", a);
        host.type(R.id.efName, "Kiran");
        host.type(R.id.elName, "Desai");
        host.type(R.id.emobileno, "9855555555");
        host.type(R.id.eemailid, "kiran.desai@example.com");
        a = host.click(R.id.efamilyName);
        show("family", a);
        host.type(R.id.searchfname, "Sha");
        a = host.click(R.id.imgsearch);
        show("family-short", a);
        host.clickText("OK");
        host.type(R.id.searchfname, "Sharma");
        a = host.click(R.id.imgsearch);
        show("family-found", a);
        a = Screens.item(host, "Sharma Family");
        a = host.click(R.id.addData);
        show("back", a);
        a = host.click(R.id.imgright);
        show("step2", a);
        host.type(R.id.txtaddresse, "5 Hill Road, Mumbai");
        a = host.click(R.id.txtsector);
        show("sector", a);
        a = Screens.item(host, "Salaried");
        a = host.click(R.id.addData);
        a = host.click(R.id.txtproduct);
        show("products", a);
        host.clickText("Bonds");
        a = host.click(R.id.imgright);
        a = host.click(R.id.txtinverstsur);
        show("surplus", a);
        a = Screens.item(host, "10 Lakh to 50 Lakh");
        a = host.click(R.id.addData);
        a = host.click(R.id.txtriskprof);
        show("risk", a);
        a = Screens.item(host, "Moderate");
        a = host.click(R.id.addData);
        a = host.click(R.id.txtleadsource);
        show("source", a);
        a = Screens.item(host, "Referral");
        a = host.click(R.id.addData);
        show("filled", a);
        a = host.click(R.id.imgright);
        show("saved", a);
        a = host.clickText("OK");
        show("after", a);
    }
}
