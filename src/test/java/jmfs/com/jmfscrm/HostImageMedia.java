// Stand-in for the device's android.provider.MediaStore.Images.Media.getBitmap (the host's part): Robolectric's
// own ShadowMedia answers, in native graphics, a blank 100x100 bitmap whatever the image. As on a device, this
// opens the uri's stream through the ContentResolver and decodes it with BitmapFactory.
// Registered for the whole run in src/test/resources/robolectric.properties.
package jmfs.com.jmfscrm;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class HostImageMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
