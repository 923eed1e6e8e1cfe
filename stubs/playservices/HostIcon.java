// Stands in for the Google Play services host's bitmap descriptors (what BitmapDescriptorFactory's host delegate hands back): the image a marker is drawn with.
package playservices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;

/**
 * One marker image: a resource, an asset, a file, a bitmap, or the default pin in a hue. The
 * bitmap is made when the map first draws it, with the map's context.
 */
public final class HostIcon {
    private final int resourceId;
    private final String path;
    private final boolean inAppFiles;
    private final boolean asset;
    private final float hue;
    private Bitmap bitmap;

    private HostIcon(int resourceId, String path, boolean inAppFiles, boolean asset, float hue, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.path = path;
        this.inAppFiles = inAppFiles;
        this.asset = asset;
        this.hue = hue;
        this.bitmap = bitmap;
    }

    static HostIcon ofResource(int resourceId) {
        return new HostIcon(resourceId, null, false, false, -1, null);
    }

    static HostIcon ofAsset(String name) {
        return new HostIcon(0, name, false, true, -1, null);
    }

    static HostIcon ofPath(String path, boolean inAppFiles) {
        return new HostIcon(0, path, inAppFiles, false, -1, null);
    }

    static HostIcon ofHue(float hue) {
        return new HostIcon(0, null, false, false, hue, null);
    }

    static HostIcon ofBitmap(Bitmap bitmap) {
        return new HostIcon(0, null, false, false, -1, bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
    }

    /** The drawable resource this icon was made from, or 0. */
    public int resourceId() {
        return resourceId;
    }

    /** The image, made once with the given context. */
    public synchronized Bitmap bitmap(Context context) {
        if (bitmap == null) {
            bitmap = make(context);
        }
        return bitmap;
    }

    private Bitmap make(Context context) {
        try {
            if (resourceId != 0) {
                Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
                int width = Math.max(drawable.getIntrinsicWidth(), 1);
                int height = Math.max(drawable.getIntrinsicHeight(), 1);
                Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(out));
                return out;
            }
            if (path != null) {
                if (asset) {
                    try (InputStream in = context.getAssets().open(path)) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                return BitmapFactory.decodeFile(inAppFiles ? new File(context.getFilesDir(), path).getPath() : path);
            }
        } catch (Exception e) {
            // an image that cannot be read is drawn as the default pin
        }
        return pin(context, hue < 0 ? 0 : hue);
    }

    /** The default marker: a pin 27 x 43 dp in the given hue. */
    private static Bitmap pin(Context context, float hue) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.round(27 * density);
        int height = Math.round(43 * density);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
        float radius = width / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        Path tip = new Path();
        tip.moveTo(0, radius);
        tip.lineTo(width, radius);
        tip.lineTo(radius, height);
        tip.close();
        canvas.drawPath(tip, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius / 3, paint);
        return out;
    }
}
