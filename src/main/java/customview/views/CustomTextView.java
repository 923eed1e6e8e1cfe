/*
 * An AppCompatTextView whose three constructors each hand the view, context and XML attributes to
 * TypefaceUtils.applyFontFromAttributes right after the superclass constructor runs.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomTextView extends AppCompatTextView{

    public CustomTextView(Context context) {
        super(context);
        // With no XML behind this constructor, null stands for the attributes.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
