// Stands in for the Google Play services host's map view (the view a SupportMapFragment shows): draws the host map's circles, markers and info window, and turns taps, long presses and drags into the map's listeners.
package playservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The picture of one {@link HostMap}. */
@SuppressLint("ViewConstructor")
public final class HostMapView extends View {
    /**
     * A plain land colour and a square grid 64 dp apart stand in for the base map, which Google
     * Maps draws from map tiles with roads, labels and terrain.
     */
    private static final int LAND = 0xFFF2EFE9, GRID = 0xFFDAD6CE;
    private final HostMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean dragging;

    HostMapView(Context context, HostMap map) {
        super(context);
        this.map = map;
        map.attach(this);
        // Only taps, long presses and one-finger drags reach the map here; pinch and double-tap
        // zoom and two-finger rotate or tilt are not recognised, unlike Google Maps, where those
        // gestures are on by default.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                map.pan(dx, dy, !dragging);
                dragging = true;
                return true;
            }
        });
    }

    public HostMap map() {
        return map;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.settle();
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(LAND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID);
        int step = Math.round(64 * getResources().getDisplayMetrics().density);
        for (int x = 0; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);

        for (HostCircle circle : sorted(map.circles())) {
            if (!circle.isVisible()) continue;
            Point centre = map.toScreen(circle.getCenter());
            float radius = metresToPixels(circle.getCenter(), circle.getRadius());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(centre.x, centre.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (HostMarker marker : sortedMarkers()) {
            if (!marker.isVisible()) continue;
            Rect bounds = bounds(marker);
            paint.setAlpha(Math.round(marker.getAlpha() * 255));
            // Each icon is drawn upright at its anchor, ignoring the marker's rotation and flat
            // setting, whereas Google Maps turns an icon by its rotation about the anchor and lays
            // a flat one on the map.
            canvas.drawBitmap(marker.icon().bitmap(getContext()), null, bounds, paint);
        }
        paint.setAlpha(255);
        View window = map.infoWindow();
        if (window != null && map.infoWindowMarker() != null) {
            Rect at = infoWindowBounds();
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
    }

    private float metresToPixels(LatLng centre, double metres) {
        // a point the radius away to the north, measured on the screen
        LatLng north = new LatLng(centre.latitude + Math.toDegrees(metres / 6371009.0), centre.longitude);
        return Math.abs(map.toScreen(centre).y - map.toScreen(north).y);
    }

    private static List<HostCircle> sorted(List<HostCircle> circles) {
        Collections.sort(circles, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return circles;
    }

    private List<HostMarker> sortedMarkers() {
        List<HostMarker> markers = map.markers();
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    /** Where a marker's icon is drawn: its anchor on its position. */
    Rect bounds(HostMarker marker) {
        Bitmap icon = marker.icon().bitmap(getContext());
        Point at = map.toScreen(marker.getPosition());
        int left = Math.round(at.x - marker.anchorU() * icon.getWidth());
        int top = Math.round(at.y - marker.anchorV() * icon.getHeight());
        return new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** The topmost visible marker whose icon covers the point, or null. */
    HostMarker markerAt(float x, float y) {
        List<HostMarker> markers = new ArrayList<>(sortedMarkers());
        Collections.reverse(markers);
        for (HostMarker marker : markers) {
            if (marker.isVisible() && bounds(marker).contains((int) x, (int) y)) return marker;
        }
        return null;
    }

    /** Where the open info window is drawn: above its marker's info-window anchor. */
    Rect infoWindowBounds() {
        View window = map.infoWindow();
        HostMarker marker = map.infoWindowMarker();
        if (window == null || marker == null) return new Rect();
        Rect icon = bounds(marker);
        int x = Math.round(icon.left + marker.infoAnchorU() * icon.width());
        int y = Math.round(icon.top + marker.infoAnchorV() * icon.height());
        return new Rect(x - window.getWidth() / 2, y - window.getHeight(), x + window.getWidth() - window.getWidth() / 2, y);
    }
}
