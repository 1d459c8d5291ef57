package jmfs.com.jmfscrm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The start: runs the app in its host, Robolectric, as a device would open it from the launcher.
 * It starts the back-end replacement, launches the manifest's launcher activity (SplashScreen), follows
 * the app to the first screen that waits for the user, prints that screen's visible texts and writes a
 * PNG of it (target/start.png). Run it with: mvn -q -B test -Dtest=StartApp (surefire leaves it out of
 * the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = host.launch(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), null);
        System.out.println("Back-end replacement: http://127.0.0.1:" + AppHost.server().getPort() + "/api/CRM/");
        System.out.println("Screen waiting for the user: " + screen.getClass().getSimpleName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Beside test-classes in the build folder (target/ unless -Dbuild.dir says otherwise).
        File testClasses = new File(StartApp.class.getResource("/robolectric.properties").toURI()).getParentFile();
        File png = new File(testClasses.getParentFile(), "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }
}
