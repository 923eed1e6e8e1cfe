// Stands in for the Google Play services host's circle delegate (what the served Circle wraps): a circle kept in the host map's memory.
package playservices;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzh;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/** A circle on a {@link HostMap}, its radius in metres. */
public final class HostCircle implements zzh {
    private final HostMap map;
    private final String id;
    private volatile LatLng center;
    private volatile double radius;
    private volatile float strokeWidth, zIndex;
    private volatile int strokeColor, fillColor;
    private volatile boolean visible, clickable;
    private volatile List<PatternItem> strokePattern;
    private volatile Object tag;

    HostCircle(HostMap map, String id, CircleOptions options) {
        this.map = map;
        this.id = id;
        center = options.getCenter();
        radius = options.getRadius();
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
        strokePattern = options.getStrokePattern();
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
    public void setCenter(LatLng center) {
        this.center = center;
        map.redraw();
    }

    @Override
    public LatLng getCenter() {
        return center;
    }

    @Override
    public void setRadius(double radius) {
        this.radius = radius;
        map.redraw();
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        map.redraw();
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeColor(int color) {
        strokeColor = color;
        map.redraw();
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
        map.redraw();
    }

    @Override
    public int getFillColor() {
        return fillColor;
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
    public boolean zzb(zzh other) {
        return other == this;
    }

    /** hashCodeRemote */
    @Override
    public int zzj() {
        return id.hashCode();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the flag is stored, and this stub's map refuses circle click listeners, so a
        // clickable circle is never reported as tapped, unlike the Maps SDK, which calls
        // OnCircleClickListener when such a circle is tapped.
        this.clickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setStrokePattern(List<PatternItem> pattern) {
        strokePattern = pattern;
    }

    @Override
    public List<PatternItem> getStrokePattern() {
        return strokePattern;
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
}
