// Stand-in for the device's geocoding service behind android.location.Geocoder (the host's part, absent
// under Robolectric, whose own ShadowGeocoder answers only the listener forms and getFromLocation). It knows
// no real places: the first six digits of a name (a pincode; fewer are padded with zeros) put it at a fixed
// point in Mumbai moved north by digits 1-3 and east by digits 4-6, in thousandths of a degree; a name without
// digits is not found.
// Registered for the whole run in src/test/resources/robolectric.properties.
package jmfs.com.jmfscrm;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class HostGeocoder {
    private static final double BASE_LATITUDE = 18.9220;
    private static final double BASE_LONGITUDE = 72.8347;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        String digits = locationName.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return found;
        }
        String pincode = (digits + "000000").substring(0, 6);
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(locationName);
        address.setLatitude(BASE_LATITUDE + Integer.parseInt(pincode.substring(0, 3)) / 1000.0);
        address.setLongitude(BASE_LONGITUDE + Integer.parseInt(pincode.substring(3)) / 1000.0);
        found.add(address);
        return found;
    }
}
