/*
 * An AppCompatEditText that, in each of its constructors, calls
 * TypefaceUtils.applyFontFromAttributes with itself, the context and the XML attributes once the
 * superclass constructor has returned.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        // Built in code there is no attribute set, so null goes in.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
