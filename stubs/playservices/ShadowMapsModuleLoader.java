// Stands in for the loading of the Google Play services host's maps module (play-services-maps' zzbz, which loads the host's CreatorImpl): hands out MapsHost.
package playservices;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.internal.zze;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Registered in robolectric.properties. */
@Implements(zzbz.class)
public class ShadowMapsModuleLoader {

    /** The maps module's creator, once the host is found available. */
    @Implementation
    protected static zze zza(Context context) throws GooglePlayServicesNotAvailableException {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context, GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (status != 0) {
            throw new GooglePlayServicesNotAvailableException(status);
        }
        return MapsHost.get();
    }
}
