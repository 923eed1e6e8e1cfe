package com.evvaza.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvaza.android.R;

/**
 * This static cache is separate from the FontProvider cache. clearCache() empties both.
 */
public class TypefaceUtils
{
	private TypefaceUtils() { }
	
	/**
	 * The default font name, which the app will be using.
	 */
	private static final String defaultFontName = AppUtils.getString( R.string.ITC_Normal );

	
	
	/**
	 * {@link Typeface} loaded font cache, loaded fonts will be saved here.
	 */
	private static ArrayMap<String, Typeface> typefaceCache = new ArrayMap<>();
	
	
	
	/**
	 * Applies the requested font name to the menu item.
	 *
	 * @param menuItem              whose font name will be updated.
	 * @param context               caller context.
	 * @param fontName              the font to be applied on the menu item.
	 */
	public static void applyFontToMenuItem( MenuItem menuItem, Context context, String fontName )
	{
		setMenuItemTypeface( menuItem, fontName, context );
	}
	
	/**
	 * Applies the default font name to the given view if it is not a ViewGroup
	 *
	 * @param view          the view to be checked whether it's a button, textView, etc... & apply the default font name
	 * @param context       the caller context
	 */
	public static void applyFontToView( View view, final Context context )
	{
		String fontToApply = defaultFontName;
		try {
			// The typeface is loaded even for a ViewGroup. A null result leaves the view's font
			// unchanged, except for Spinner children.
			Typeface typeface = UiHelper.getFontProvider().getTypeface( fontToApply, context );
			boolean hasCustomFont = !( view instanceof ViewGroup ) || view instanceof Spinner;
			
			if ( hasCustomFont ) {//ViewGroup don't have fonts
				if ( view instanceof TextView ) {
					if ( typeface != null ) {
						((TextView) view).setTypeface(typeface);
					}
				} else if (view instanceof EditText) {
					if ( typeface != null ) {
						((EditText) view).setTypeface(typeface);
					}
				} else if (view instanceof Button) {
					if ( typeface != null ) {
						((Button) view).setTypeface(typeface);
					}
				} else if (view instanceof RadioButton) {
					if ( typeface != null ) {
						((RadioButton) view).setTypeface(typeface);
					}
				} else if ( view instanceof Spinner ) {
					// Each Spinner child is cast to TextView. A child of another type throws, the
					// exception is printed, and the remaining children are skipped.
					for ( int i = 0; i < ((Spinner) view).getChildCount(); i++ ) {
						((TextView) ((Spinner) view).getChildAt(i)).setTypeface(typeface);
					}
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 *
	 * @param textView      which the custom font will be set
	 * @param context       caller Context
	 * @param attrs         view xml attributes
	 */
	public static void applyFontFromAttributes( TextView textView, Context context, AttributeSet attrs )
	{
		// Index 0 of font_attr holds the font name. A missing array or value falls back to the
		// default font.
		TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.font_attr);
		
		String fontName;
		if (att == null) {
			fontName = defaultFontName;
		} else {
			fontName = att.getString( 0 );
			if (fontName == null) {
				fontName = defaultFontName;
			}
		}
		
		applyFont( textView, fontName, context);

		if (att != null) {
			att.recycle();
		}
	}
	
	
	/**
	 * Loads the requested typeface name if it is not in cache and saving it in the cache for later reuse
	 *
	 * @param typefaceName          the font name as requested in the XML level.
	 * @return                      the loaded typeface, null if exception occurred.
	 */
	private static Typeface loadTypeface( String typefaceName, Context context )
	{
		Typeface typeface = typefaceCache.get( typefaceName );
		// Failed loads are not cached and are retried on the next call.
		if( typeface == null ) {                        // try loading typeface now
			try {
				typeface = Typeface.createFromAsset( context.getAssets(), typefaceName );
			} catch ( Exception e ) {
				return null;
			}
			
			typefaceCache.put( typefaceName, typeface );// populate typeface
		}
		
		return typeface;
	}
	
	public static ArrayMap<String, Typeface> getTypefaceCache()
	{
		return typefaceCache;
	}
	
	/**
	 * Sets the typeface to the provided menuItem.
	 *
	 * @param menuItem              whose typeface will be set to.
	 * @param fontName              the requested typeface name.
	 */
	private static void setMenuItemTypeface( MenuItem menuItem, String fontName, Context context )
	{
		Typeface typeface = UiHelper.getFontProvider().getTypeface( fontName, context );
		
		SpannableString spannableString = new SpannableString( menuItem.getTitle() );
		// The span covers the whole title.
		spannableString.setSpan( new EvvazaTypefaceSpan( "", typeface ), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle( spannableString );
	}
	
	public static void applyFont( TextView textView, String fontName, Context context )
	{
		// A null name does nothing, and a typeface that fails to load leaves the current font in
		// place.
		if( fontName == null ) { return; }
		
		Typeface typeface = UiHelper.getFontProvider().getTypeface(fontName, context);
		if (typeface != null) {
			textView.setTypeface( typeface );
		}
	}
	
	public static void applyCachedFont( TextView textView, String fontName, Context context )
	{
		if( fontName == null ) { return; }
		
		// loadTypeface() skips resolveFontName(), so fontName here must already be an asset path.
		Typeface typeface = loadTypeface( fontName, context );
		if( typeface != null ) {
			textView.setTypeface( typeface );
		}
	}
}
