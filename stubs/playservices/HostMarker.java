// Stands in for the Google Play services host's marker delegate (what the served Marker wraps): a marker kept in the host map's memory.
package playservices;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** A marker on a {@link HostMap}: position, icon, texts and state as the client set them. */
public final class HostMarker implements zzt {
    private final HostMap map;
    private final String id;
    private volatile LatLng position;
    private volatile String title;
    private volatile String snippet;
    private volatile HostIcon icon;
    private volatile float anchorU, anchorV, infoAnchorU, infoAnchorV;
    private volatile boolean draggable, visible, flat;
    private volatile float rotation, alpha, zIndex;
    private volatile Object tag;

    HostMarker(HostMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() != null ? (HostIcon) ObjectWrapper.unwrap(options.getIcon().zzb()) : HostIcon.ofHue(0f);
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        infoAnchorU = options.getInfoWindowAnchorU();
        infoAnchorV = options.getInfoWindowAnchorV();
        draggable = options.isDraggable();
        visible = options.isVisible();
        flat = options.isFlat();
        rotation = options.getRotation();
        alpha = options.getAlpha();
        zIndex = options.getZIndex();
    }

    public HostIcon icon() {
        return icon;
    }

    public float anchorU() {
        return anchorU;
    }

    public float anchorV() {
        return anchorV;
    }

    public Object tag() {
        return tag;
    }

    @Override
    public void remove() {
        map.remove(this);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setPosition(LatLng latLng) {
        position = latLng;
        map.redraw();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    @Override
    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    @Override
    public boolean isInfoWindowShown() {
        return map.infoWindowMarker() == this;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /** equalsRemote */
    @Override
    public boolean zzj(zzt other) {
        return other == this;
    }

    /** hashCodeRemote */
    @Override
    public int zzj() {
        return id.hashCode();
    }

    /** setIcon */
    @Override
    public void zzg(IObjectWrapper descriptor) {
        icon = descriptor != null ? (HostIcon) ObjectWrapper.unwrap(descriptor) : HostIcon.ofHue(0f);
        map.redraw();
    }

    @Override
    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        map.redraw();
    }

    @Override
    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    @Override
    public boolean isFlat() {
        return flat;
    }

    @Override
    public void setRotation(float rotation) {
        // Rotation and flatness are only stored and read back, so nothing on screen changes,
        // whereas Google Maps turns the icon about its anchor and lays a flat marker on the map.
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setInfoWindowAnchor(float u, float v) {
        infoAnchorU = u;
        infoAnchorV = v;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.redraw();
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.redraw();
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    /** setTag */
    @Override
    public void zze(IObjectWrapper tag) {
        this.tag = ObjectWrapper.unwrap(tag);
    }

    /** getTag */
    @Override
    public IObjectWrapper zzk() {
        return ObjectWrapper.wrap(tag);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    float infoAnchorU() {
        return infoAnchorU;
    }

    float infoAnchorV() {
        return infoAnchorV;
    }
}
