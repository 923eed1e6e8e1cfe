// Stands in for the Google Play services host's maps module (the "CreatorImpl" that play-services-maps loads from the installed host): it hands the served client library its map fragment, camera-update and bitmap-descriptor delegates.
package playservices;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The maps host: one per process, as the host's module is. Camera updates are {@link CameraMove}s
 * that a {@link HostMap} applies to its own camera; bitmap descriptors are {@link HostIcon}s that
 * the map view draws.
 */
public final class MapsHost implements com.google.android.gms.maps.internal.zze {
    private static final MapsHost INSTANCE = new MapsHost();

    public static MapsHost get() {
        return INSTANCE;
    }

    /** A camera update: computes the new camera of a map from its current one. */
    public interface CameraMove {
        CameraPosition apply(HostMap map);
    }

    @Override
    public IMapFragmentDelegate zzc(IObjectWrapper activity) {
        return new HostMapFragment((Activity) ObjectWrapper.unwrap(activity));
    }

    @Override
    public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
        // MapView is refused here, unlike the Play services host, which serves a MapView delegate
        // as well as the fragment one, so only fragment-hosted maps can be made in this stub.
        throw new UnsupportedOperationException("MapView is not hosted here");
    }

    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return cameraUpdates;
    }

    @Override
    public com.google.android.gms.internal.maps.zze zzf() {
        return icons;
    }

    /** The host's init call with its resources and version: nothing to set up here. */
    @Override
    public void zza(IObjectWrapper resources, int version) {
    }

    @Override
    public IStreetViewPanoramaViewDelegate zza(IObjectWrapper context, StreetViewPanoramaOptions options) {
        // Street View panoramas, as a view or as a fragment, also throw here, where the Play
        // services host serves and shows them.
        throw new UnsupportedOperationException("Street View is not hosted here");
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzd(IObjectWrapper activity) {
        throw new UnsupportedOperationException("Street View is not hosted here");
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    private static IObjectWrapper move(CameraMove move) {
        return ObjectWrapper.wrap(move);
    }

    private final ICameraUpdateFactoryDelegate cameraUpdates = new ICameraUpdateFactoryDelegate() {
        @Override
        public IObjectWrapper zoomIn() {
            return zoomBy(1);
        }

        @Override
        public IObjectWrapper zoomOut() {
            return zoomBy(-1);
        }

        @Override
        public IObjectWrapper scrollBy(float x, float y) {
            return move(map -> {
                Point centre = map.toScreen(map.camera().target);
                return map.cameraAt(map.fromScreen(centre.x + x, centre.y + y), map.camera().zoom);
            });
        }

        @Override
        public IObjectWrapper zoomTo(float zoom) {
            return move(map -> map.cameraAt(map.camera().target, zoom));
        }

        @Override
        public IObjectWrapper zoomBy(float amount) {
            return move(map -> map.cameraAt(map.camera().target, map.camera().zoom + amount));
        }

        @Override
        public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
            return move(map -> {
                // the focus point keeps its place on the screen
                LatLng focus = map.fromScreen(x, y);
                CameraPosition zoomed = map.cameraAt(map.camera().target, map.camera().zoom + amount);
                Point moved = map.toScreen(focus, zoomed);
                Point centre = map.toScreen(zoomed.target, zoomed);
                return map.cameraAt(map.fromScreen(centre.x + moved.x - x, centre.y + moved.y - y, zoomed), zoomed.zoom);
            });
        }

        @Override
        public IObjectWrapper newCameraPosition(CameraPosition position) {
            return move(map -> new CameraPosition(position.target, map.clampZoom(position.zoom), position.tilt, position.bearing));
        }

        @Override
        public IObjectWrapper newLatLng(LatLng target) {
            return move(map -> map.cameraAt(target, map.camera().zoom));
        }

        @Override
        public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
            return move(map -> map.cameraAt(target, zoom));
        }

        @Override
        public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
            return move(map -> map.cameraFitting(bounds, map.width(), map.height(), padding));
        }

        @Override
        public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
            return move(map -> map.cameraFitting(bounds, width, height, padding));
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    private final com.google.android.gms.internal.maps.zze icons = new com.google.android.gms.internal.maps.zze() {
        @Override
        public IObjectWrapper zza(int resourceId) {
            return ObjectWrapper.wrap(HostIcon.ofResource(resourceId));
        }

        @Override
        public IObjectWrapper zza(String assetName) {
            return ObjectWrapper.wrap(HostIcon.ofAsset(assetName));
        }

        @Override
        public IObjectWrapper zzb(String fileName) {
            return ObjectWrapper.wrap(HostIcon.ofPath(fileName, true));
        }

        @Override
        public IObjectWrapper zzi() {
            return ObjectWrapper.wrap(HostIcon.ofHue(0f));
        }

        @Override
        public IObjectWrapper zza(float hue) {
            return ObjectWrapper.wrap(HostIcon.ofHue(hue));
        }

        @Override
        public IObjectWrapper zza(Bitmap bitmap) {
            return ObjectWrapper.wrap(HostIcon.ofBitmap(bitmap));
        }

        @Override
        public IObjectWrapper zzc(String absolutePath) {
            return ObjectWrapper.wrap(HostIcon.ofPath(absolutePath, false));
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };
}
