/*
 * An AppCompatButton whose every constructor lets the superclass finish its setup and then passes
 * the button, its context and the XML attributes to TypefaceUtils.applyFontFromAttributes.
 */
package customview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evvaza.android.utils.TypefaceUtils;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        // No attributes exist for a button built in code, hence the null.
        TypefaceUtils.applyFontFromAttributes(this, context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceUtils.applyFontFromAttributes(this, context, attrs);
    }
}
