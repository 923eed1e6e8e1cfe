/*
 * A SwitchCompat whose constructors all defer to the superclass and then give the switch, its
 * context and its XML attributes to TypefaceUtils.applyFontFromAttributes, so it can share one
 * font setup with the other views.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomSwitchCompat extends SwitchCompat{

    public CustomSwitchCompat(Context context) {
        super(context);
        // A switch made in code carries no attributes, so null is passed.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
