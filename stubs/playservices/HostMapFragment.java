// Stands in for the Google Play services host's map fragment delegate (what the served SupportMapFragment drives): makes the map and its view, and hands the map to getMapAsync callers.
package playservices;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.model.CameraPosition;

/** One fragment's map. The map is ready at once; callers get it on the main thread afterwards. */
public final class HostMapFragment implements IMapFragmentDelegate {
    private final Activity activity;
    private final HostMap map;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GoogleMapOptions options;

    HostMapFragment(Activity activity) {
        this.activity = activity;
        this.map = new HostMap(activity);
    }

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle state) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle state) {
        CameraPosition camera = options != null ? options.getCamera() : null;
        if (camera != null) {
            map.moveCamera(ObjectWrapper.wrap((MapsHost.CameraMove) m -> camera));
        }
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
        return ObjectWrapper.wrap(new HostMapView(activity, map));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /** The map reaches the callback, then the camera settles once, as on a first render. */
    @Override
    public void getMapAsync(zzap callback) {
        main.post(() -> {
            try {
                callback.zza(map);
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
            map.settle();
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
    }

    @Override
    public void onEnterAmbient(Bundle state) {
    }

    @Override
    public void onExitAmbient() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
