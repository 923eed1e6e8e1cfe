/*
 * A ToggleButton that passes itself, its context and its XML attributes to
 * TypefaceUtils.applyFontFromAttributes from every constructor, after the superclass has set it
 * up.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context) {
        super(context);
        // Code-built toggles have no attribute set, so null is used.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
