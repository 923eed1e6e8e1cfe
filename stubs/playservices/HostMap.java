// Stands in for the Google Play services host's map (the IGoogleMapDelegate the served GoogleMap wraps): camera, projection, markers, circles, UI settings and listeners kept in memory, drawn by HostMapView.
package playservices;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One map. The projection is Web Mercator with 256 dp tiles and no tilt or bearing. Camera changes
 * take effect at once; the camera listeners hear of them on the main thread afterwards, as from
 * the host.
 */
public final class HostMap implements IGoogleMapDelegate {
    private static final AtomicInteger MARKER_IDS = new AtomicInteger();
    private static final AtomicInteger CIRCLE_IDS = new AtomicInteger();
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<HostMarker> markers = new CopyOnWriteArrayList<>();
    private final List<HostCircle> circles = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private volatile HostMapView view;
    private volatile HostMarker infoWindowMarker;
    private View infoWindow;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean trafficEnabled, indoorEnabled = true, buildingsEnabled = true, myLocationEnabled;
    private float minZoomPreference = MIN_ZOOM, maxZoomPreference = MAX_ZOOM;
    private LatLngBounds cameraTargetBounds;
    private MapStyleOptions style;
    private String contentDescription;

    private com.google.android.gms.maps.internal.zzaj mapClickListener;
    private com.google.android.gms.maps.internal.zzan mapLongClickListener;
    private com.google.android.gms.maps.internal.zzar markerClickListener;
    private com.google.android.gms.maps.internal.zzab infoWindowClickListener;
    private com.google.android.gms.maps.internal.zzh infoWindowAdapter;
    private com.google.android.gms.maps.internal.zzl cameraChangeListener;
    private com.google.android.gms.maps.internal.zzt cameraMoveStartedListener;
    private com.google.android.gms.maps.internal.zzr cameraMoveListener;
    private com.google.android.gms.maps.internal.zzp cameraMoveCanceledListener;
    private com.google.android.gms.maps.internal.zzn cameraIdleListener;
    private com.google.android.gms.maps.internal.zzal mapLoadedCallback;

    HostMap(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    void attach(HostMapView view) {
        this.view = view;
        view.setContentDescription(contentDescription);
    }

    /** The markers on the map, in the order they were added. */
    public List<HostMarker> markers() {
        return new ArrayList<>(markers);
    }

    public List<HostCircle> circles() {
        return new ArrayList<>(circles);
    }

    public HostMarker infoWindowMarker() {
        return infoWindowMarker;
    }

    View infoWindow() {
        return infoWindow;
    }

    // ---- size and projection ----

    /** The view's size; before it is laid out (or while hidden) the window's. */
    public int width() {
        HostMapView v = view;
        return v != null && v.getWidth() > 0 ? v.getWidth() : display().widthPixels;
    }

    public int height() {
        HostMapView v = view;
        return v != null && v.getHeight() > 0 ? v.getHeight() : display().heightPixels;
    }

    private DisplayMetrics display() {
        return context.getResources().getDisplayMetrics();
    }

    CameraPosition camera() {
        return camera;
    }

    private double worldSize(float zoom) {
        return 256 * display().density * Math.pow(2, zoom);
    }

    private static double[] world(LatLng latLng, double size) {
        double x = (latLng.longitude + 180) / 360 * size;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private static LatLng unworld(double x, double y, double size) {
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), longitude);
    }

    Point toScreen(LatLng latLng) {
        return toScreen(latLng, camera);
    }

    Point toScreen(LatLng latLng, CameraPosition at) {
        double size = worldSize(at.zoom);
        double[] centre = world(at.target, size);
        double[] point = world(latLng, size);
        double dx = point[0] - centre[0];
        // the shorter way round the world
        if (dx > size / 2) dx -= size;
        if (dx < -size / 2) dx += size;
        return new Point((int) Math.round(width() / 2.0 + dx), (int) Math.round(height() / 2.0 + point[1] - centre[1]));
    }

    LatLng fromScreen(double x, double y) {
        return fromScreen(x, y, camera);
    }

    LatLng fromScreen(double x, double y, CameraPosition at) {
        double size = worldSize(at.zoom);
        double[] centre = world(at.target, size);
        double wx = centre[0] + x - width() / 2.0;
        double wy = Math.max(0, Math.min(size, centre[1] + y - height() / 2.0));
        return unworld(((wx % size) + size) % size, wy, size);
    }

    float clampZoom(float zoom) {
        return Math.max(minZoomPreference, Math.min(maxZoomPreference, zoom));
    }

    CameraPosition cameraAt(LatLng target, float zoom) {
        CameraPosition now = camera;
        if (cameraTargetBounds != null && !cameraTargetBounds.contains(target)) {
            target = new LatLng(Math.max(cameraTargetBounds.southwest.latitude, Math.min(cameraTargetBounds.northeast.latitude, target.latitude)),
                    Math.max(cameraTargetBounds.southwest.longitude, Math.min(cameraTargetBounds.northeast.longitude, target.longitude)));
        }
        return new CameraPosition(target, clampZoom(zoom), now.tilt, now.bearing);
    }

    /** The camera that shows the bounds inside a width x height view less the padding. */
    CameraPosition cameraFitting(LatLngBounds bounds, int width, int height, int padding) {
        double size = worldSize(0);
        double[] sw = world(bounds.southwest, size);
        double[] ne = world(bounds.northeast, size);
        double spanX = ne[0] - sw[0];
        if (spanX < 0) spanX += size;
        double spanY = sw[1] - ne[1];
        double roomX = Math.max(1, width - 2 * padding), roomY = Math.max(1, height - 2 * padding);
        float zoom = spanX == 0 && spanY == 0 ? MAX_ZOOM
                : (float) (Math.log(Math.min(spanX == 0 ? Double.MAX_VALUE : roomX / spanX,
                spanY == 0 ? Double.MAX_VALUE : roomY / spanY)) / Math.log(2));
        LatLng centre = unworld((sw[0] + spanX / 2) % size, (sw[1] + ne[1]) / 2, size);
        return cameraAt(centre, zoom);
    }

    VisibleRegion visibleRegion(CameraPosition at) {
        int w = width(), h = height();
        LatLng nearLeft = fromScreen(0, h, at), nearRight = fromScreen(w, h, at), farLeft = fromScreen(0, 0, at), farRight = fromScreen(w, 0, at);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    // ---- camera ----

    private void move(MapsHost.CameraMove move, int reason, com.google.android.gms.maps.internal.zzc callback) {
        camera = move.apply(this);
        redraw();
        main.post(() -> {
            try {
                if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
                if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                if (callback != null) callback.onFinish();
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static MapsHost.CameraMove unwrap(IObjectWrapper update) {
        return (MapsHost.CameraMove) ObjectWrapper.unwrap(update);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public float getMaxZoomLevel() {
        // Always 21 here, and getMinZoomLevel always 2, whereas the Maps SDK gives limits that
        // depend on the map type and the place shown.
        return MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    @Override
    public void moveCamera(IObjectWrapper update) {
        move(unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    @Override
    public void animateCamera(IObjectWrapper update) {
        // The camera jumps to the new position at once instead of animating, and the camera
        // listeners then fire together in one batch posted to the main thread.
        move(unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    @Override
    public void animateCameraWithCallback(IObjectWrapper update, com.google.android.gms.maps.internal.zzc callback) {
        move(unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper update, int durationMs, com.google.android.gms.maps.internal.zzc callback) {
        // durationMs is ignored: the jump is immediate and the callback's onFinish runs in the
        // posted batch, where the Maps SDK animates for that many milliseconds before finishing.
        move(unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /** Moves take effect at once, so there is no animation to stop. */
    @Override
    public void stopAnimation() {
    }

    // ---- gestures, from the map view ----

    /** A drag of the map by dx, dy pixels; the first of a gesture tells the listeners it started. */
    void pan(float dx, float dy, boolean first) {
        if (!uiSettings.scroll) return;
        Point centre = toScreen(camera.target);
        camera = cameraAt(fromScreen(centre.x + dx, centre.y + dy), camera.zoom);
        redraw();
        try {
            if (first && cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The end of a drag. */
    void settle() {
        try {
            if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap: on the open info window, else on the topmost marker under it, else on the map. */
    void tap(float x, float y) {
        try {
            HostMarker shown = infoWindowMarker;
            if (shown != null && view != null && view.infoWindowBounds().contains((int) x, (int) y)) {
                if (infoWindowClickListener != null) infoWindowClickListener.zze(shown);
                return;
            }
            HostMarker hit = view != null ? view.markerAt(x, y) : null;
            if (hit != null) {
                if (markerClickListener == null || !markerClickListener.zza(hit)) {
                    // the default: open its info window and centre on it
                    showInfoWindow(hit);
                    move(map -> cameraAt(hit.getPosition(), camera.zoom), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
                }
                return;
            }
            hideInfoWindow(infoWindowMarker);
            if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    void longPress(float x, float y) {
        try {
            if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(fromScreen(x, y));
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- shapes ----

    void redraw() {
        HostMapView v = view;
        if (v != null) v.postInvalidate();
    }

    void remove(HostMarker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) hideInfoWindow(marker);
        redraw();
    }

    void remove(HostCircle circle) {
        circles.remove(circle);
        redraw();
    }

    /** Renders the marker's info window once, from the adapter, else from its title and snippet. */
    void showInfoWindow(HostMarker marker) {
        View window = null;
        try {
            if (infoWindowAdapter != null) {
                window = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzh(marker));
                if (window == null) {
                    View contents = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzi(marker));
                    if (contents != null) window = frame(contents);
                }
            }
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
        if (window == null && marker.getTitle() != null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            box.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(context);
                snippet.setText(marker.getSnippet());
                box.addView(snippet);
            }
            window = frame(box);
        }
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        infoWindow = window;
        infoWindowMarker = marker;
        redraw();
    }

    private View frame(View contents) {
        LinearLayout box = new LinearLayout(context);
        box.setBackgroundColor(0xFFFFFFFF);
        int pad = Math.round(8 * display().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(contents);
        return box;
    }

    void hideInfoWindow(HostMarker marker) {
        if (marker != null && infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindow = null;
            redraw();
        }
    }

    @Override
    public com.google.android.gms.internal.maps.zzt addMarker(MarkerOptions options) {
        HostMarker marker = new HostMarker(this, "m" + MARKER_IDS.getAndIncrement(), options);
        markers.add(marker);
        redraw();
        return marker;
    }

    @Override
    public com.google.android.gms.internal.maps.zzh addCircle(CircleOptions options) {
        HostCircle circle = new HostCircle(this, "ci" + CIRCLE_IDS.getAndIncrement(), options);
        circles.add(circle);
        redraw();
        return circle;
    }

    @Override
    public void clear() {
        markers.clear();
        circles.clear();
        infoWindowMarker = null;
        infoWindow = null;
        redraw();
    }

    @Override
    public com.google.android.gms.internal.maps.zzz addPolyline(PolylineOptions options) {
        // Throws, where the Maps SDK adds and returns a polyline; polygons, ground overlays and
        // tile overlays below are refused the same way.
        throw new UnsupportedOperationException("polylines are not hosted here");
    }

    @Override
    public com.google.android.gms.internal.maps.zzw addPolygon(PolygonOptions options) {
        throw new UnsupportedOperationException("polygons are not hosted here");
    }

    @Override
    public com.google.android.gms.internal.maps.zzk addGroundOverlay(GroundOverlayOptions options) {
        throw new UnsupportedOperationException("ground overlays are not hosted here");
    }

    @Override
    public com.google.android.gms.internal.maps.zzac addTileOverlay(TileOverlayOptions options) {
        throw new UnsupportedOperationException("tile overlays are not hosted here");
    }

    // ---- map settings ----

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        // Always true here, while the Maps SDK returns false when indoor maps cannot be switched
        // on because another map already has them.
        return true;
    }

    @Override
    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept: no location layer is drawn and no permission is checked, whereas
        // the Maps SDK throws SecurityException when location permission has not been granted.
        myLocationEnabled = enabled;
    }

    @Override
    public Location getMyLocation() {
        // Always null, even with the location layer switched on, whereas the Maps SDK returns the
        // user location it displays once one is known.
        return null;
    }

    @Override
    public void setLocationSource(ILocationSourceDelegate source) {
        // Throws, where the Maps SDK would take the displayed location from the given source.
        throw new UnsupportedOperationException("location sources are not hosted here");
    }

    @Override
    public boolean setMapStyle(MapStyleOptions options) {
        // The style is kept but not parsed or applied, so this returns true for any input, whereas
        // the Maps SDK returns false for a style it cannot parse.
        style = options;
        return true;
    }

    /** The style the app last set, or null. */
    public MapStyleOptions style() {
        return style;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Throws, where the Maps SDK would inset its controls and shift the camera centre by this
        // padding.
        throw new UnsupportedOperationException("map padding is not hosted here");
    }

    @Override
    public void setContentDescription(String description) {
        contentDescription = description;
        HostMapView v = view;
        if (v != null) v.setContentDescription(description);
    }

    @Override
    public void setWatermarkEnabled(boolean enabled) {
    }

    @Override
    public void setMinZoomPreference(float zoom) {
        minZoomPreference = Math.max(MIN_ZOOM, zoom);
    }

    @Override
    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = Math.min(MAX_ZOOM, zoom);
    }

    @Override
    public void resetMinMaxZoomPreference() {
        minZoomPreference = MIN_ZOOM;
        maxZoomPreference = MAX_ZOOM;
    }

    @Override
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public IProjectionDelegate getProjection() {
        // a snapshot of the camera, as the host's projection is
        CameraPosition at = camera;
        return new IProjectionDelegate() {
            @Override
            public LatLng fromScreenLocation(IObjectWrapper point) {
                Point p = (Point) ObjectWrapper.unwrap(point);
                return fromScreen(p.x, p.y, at);
            }

            @Override
            public IObjectWrapper toScreenLocation(LatLng latLng) {
                return ObjectWrapper.wrap(toScreen(latLng, at));
            }

            @Override
            public VisibleRegion getVisibleRegion() {
                return visibleRegion(at);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
    }

    // ---- listeners ----

    @Override
    public void setOnCameraChangeListener(com.google.android.gms.maps.internal.zzl listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnMapClickListener(com.google.android.gms.maps.internal.zzaj listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(com.google.android.gms.maps.internal.zzan listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(com.google.android.gms.maps.internal.zzar listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnMarkerDragListener(com.google.android.gms.maps.internal.zzat listener) {
        // Throws, where the Maps SDK would register the listener for marker drags.
        throw new UnsupportedOperationException("marker drags are not hosted here");
    }

    @Override
    public void setOnInfoWindowClickListener(com.google.android.gms.maps.internal.zzab listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzh adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void setOnCameraMoveStartedListener(com.google.android.gms.maps.internal.zzt listener) {
        cameraMoveStartedListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(com.google.android.gms.maps.internal.zzr listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnCameraMoveCanceledListener(com.google.android.gms.maps.internal.zzp listener) {
        // Stored but never called: each move here completes at once, so none is cancelled, unlike
        // the Maps SDK, where a new move or stopAnimation cancels one still in progress.
        cameraMoveCanceledListener = listener;
    }

    @Override
    public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzn listener) {
        cameraIdleListener = listener;
    }

    @Override
    public void setOnMapLoadedCallback(com.google.android.gms.maps.internal.zzal callback) {
        mapLoadedCallback = callback;
        // the map has no tiles to load: it is loaded once it is shown
        main.post(() -> {
            try {
                if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void setOnMyLocationChangeListener(com.google.android.gms.maps.internal.zzax listener) {
        // Throws, as do the listener setters below it, where the Maps SDK would simply register
        // the listener.
        throw new UnsupportedOperationException("my-location is not hosted here");
    }

    @Override
    public void setOnMyLocationButtonClickListener(com.google.android.gms.maps.internal.zzav listener) {
        throw new UnsupportedOperationException("my-location is not hosted here");
    }

    @Override
    public void setOnMyLocationClickListener(com.google.android.gms.maps.internal.zzaz listener) {
        throw new UnsupportedOperationException("my-location is not hosted here");
    }

    @Override
    public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzz listener) {
        throw new UnsupportedOperationException("indoor maps are not hosted here");
    }

    @Override
    public void setOnPoiClickListener(com.google.android.gms.maps.internal.zzbb listener) {
        throw new UnsupportedOperationException("points of interest are not hosted here");
    }

    @Override
    public void setOnGroundOverlayClickListener(com.google.android.gms.maps.internal.zzx listener) {
        throw new UnsupportedOperationException("ground overlays are not hosted here");
    }

    @Override
    public void setOnInfoWindowLongClickListener(com.google.android.gms.maps.internal.zzaf listener) {
        throw new UnsupportedOperationException("info-window long clicks are not hosted here");
    }

    @Override
    public void setOnInfoWindowCloseListener(com.google.android.gms.maps.internal.zzad listener) {
        throw new UnsupportedOperationException("info-window closes are not hosted here");
    }

    @Override
    public void setOnPolygonClickListener(com.google.android.gms.maps.internal.zzbd listener) {
        throw new UnsupportedOperationException("polygons are not hosted here");
    }

    @Override
    public void setOnPolylineClickListener(com.google.android.gms.maps.internal.zzbf listener) {
        throw new UnsupportedOperationException("polylines are not hosted here");
    }

    @Override
    public void setOnCircleClickListener(com.google.android.gms.maps.internal.zzv listener) {
        throw new UnsupportedOperationException("circle clicks are not hosted here");
    }

    @Override
    public com.google.android.gms.internal.maps.zzn getFocusedBuilding() {
        // Always null, as indoor maps are not modelled, while the Maps SDK returns the focused
        // building when one is in view.
        return null;
    }

    @Override
    public void snapshot(com.google.android.gms.maps.internal.zzbs callback, IObjectWrapper bitmap) {
        // Throws, where the Maps SDK would hand a bitmap of the current map to the callback.
        throw new UnsupportedOperationException("snapshots are not hosted here");
    }

    @Override
    public void snapshotForTest(com.google.android.gms.maps.internal.zzbs callback) {
        throw new UnsupportedOperationException("snapshots are not hosted here");
    }

    /** A map only has the fragment's lifecycle. */
    @Override
    public void getMapAsync(com.google.android.gms.maps.internal.zzap callback) {
        throw new UnsupportedOperationException("the map fragment hands out the map");
    }

    @Override
    public void onCreate(Bundle state) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean useViewLifecycleWhenInFragment() {
        return false;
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

    /** The gestures and controls the app switched on or off. */
    static final class UiSettings implements IUiSettingsDelegate {
        volatile boolean zoomControls = true, compass = true, myLocationButton = true, scroll = true, zoom = true,
                tilt = true, rotate = true, indoorLevelPicker = true, mapToolbar = true, scrollDuringRotateOrZoom = true;

        @Override public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
        @Override public void setCompassEnabled(boolean enabled) { compass = enabled; }
        @Override public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
        @Override public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
        @Override public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
        @Override public void setTiltGesturesEnabled(boolean enabled) { tilt = enabled; }
        @Override public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
        @Override public void setAllGesturesEnabled(boolean enabled) { scroll = zoom = tilt = rotate = enabled; }
        @Override public boolean isZoomControlsEnabled() { return zoomControls; }
        @Override public boolean isCompassEnabled() { return compass; }
        @Override public boolean isMyLocationButtonEnabled() { return myLocationButton; }
        @Override public boolean isScrollGesturesEnabled() { return scroll; }
        @Override public boolean isZoomGesturesEnabled() { return zoom; }
        @Override public boolean isTiltGesturesEnabled() { return tilt; }
        @Override public boolean isRotateGesturesEnabled() { return rotate; }
        @Override public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
        @Override public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
        @Override public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
        @Override public boolean isMapToolbarEnabled() { return mapToolbar; }
        @Override public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) { scrollDuringRotateOrZoom = enabled; }
        @Override public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
        @Override public IBinder asBinder() { return null; }
    }
}
