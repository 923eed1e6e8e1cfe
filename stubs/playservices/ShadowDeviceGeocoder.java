// Stands in for the device's geocoder (android.location.Geocoder, served on a device by the Google Play services host): answers from a small table of places.
package playservices;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered in robolectric.properties. A point is answered with the nearest place of the table
 * within 5 km (none when nothing is that near); a name with the places whose line or locality
 * contains it, or whose line it starts with (a full address as the map picker writes it).
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static final double NEAR_METRES = 5000;
    /** Address line, locality, admin area, country name, country code, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"Olaya St", "Riyadh", "Riyadh Province", "Saudi Arabia", "SA", 24.6900, 46.6850},
            {"King Fahd Rd", "Riyadh", "Riyadh Province", "Saudi Arabia", "SA", 24.7136, 46.6753},
            {"Al Malaz", "Riyadh", "Riyadh Province", "Saudi Arabia", "SA", 24.6617, 46.7372},
            {"Corniche Rd", "Jeddah", "Makkah Province", "Saudi Arabia", "SA", 21.5433, 39.1728},
            {"King Saud St", "Dammam", "Eastern Province", "Saudi Arabia", "SA", 26.4330, 50.1030},
            {"Government Ave", "Manama", "Capital Governorate", "Bahrain", "BH", 26.2285, 50.5860},
    };

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        float[] metres = new float[1];
        double nearest = NEAR_METRES;
        for (Object[] place : PLACES) {
            Location.distanceBetween(latitude, longitude, (double) place[5], (double) place[6], metres);
            if (metres[0] <= nearest && maxResults > 0) {
                nearest = metres[0];
                found.clear();
                found.add(address(place));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String text = locationName.toLowerCase(Locale.ENGLISH);
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String line = ((String) place[0]).toLowerCase(Locale.ENGLISH);
            if ((line.contains(text) || ((String) place[1]).toLowerCase(Locale.ENGLISH).contains(text)
                    || text.startsWith(line)) && found.size() < maxResults) {
                found.add(address(place));
            }
        }
        return found;
    }

    private static Address address(Object[] place) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, (String) place[0]);
        address.setLocality((String) place[1]);
        address.setAdminArea((String) place[2]);
        address.setCountryName((String) place[3]);
        address.setCountryCode((String) place[4]);
        address.setLatitude((double) place[5]);
        address.setLongitude((double) place[6]);
        return address;
    }
}
