/*
 * An AppCompatAutoCompleteTextView whose three constructors each run the superclass constructor
 * first and then hand the view, its context and the XML attributes to
 * TypefaceUtils.applyFontFromAttributes.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
        // A view created from code has no attribute set, so null is passed in its place.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
