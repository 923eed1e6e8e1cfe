package com.evvaza.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.ArrayMap;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses are obtained through UiHelper.getFontProvider(). initialize() must run before
 * getTypeface(), because fontNameMap and typefaceCache stay null until then.
 */
public abstract class FontProvider
{
	/**
	 * Maps the requested font names to the asset font names
	 */
	private Map<String, String>     fontNameMap;
	
	/**
	 * Loaded Typefaces cache, it will be used by getTypeface method
	 */
	private ArrayMap<String, Typeface> typefaceCache;
	
	
	
	/**
	 * Clearing the whole cache
	 */
	public void clearCache()
	{
		if( typefaceCache != null ) {
			typefaceCache.clear(); //clear FontProvider cache;
		}
		
		// This static cache is separate from this provider's own cache.
		if( TypefaceUtils.getTypefaceCache() != null ) {
			TypefaceUtils.getTypefaceCache().clear();       //clear TypefaceUtils cache
		}
	}
	
	private void initFontMap()
	{
		Context appCon = WtnApplication.getAppContext();
		
		// Keys and values are both string resources, so the mapping follows the resource text. The
		// Etelka names map onto FrutigerLTArabic files.
		fontNameMap.put(appCon.getString( R.string.ITC_Normal ),               appCon.getString( R.string.ITC_Normal ) );
		fontNameMap.put(appCon.getString( R.string.ITC_Medium ),               appCon.getString( R.string.ITC_Medium ) );
        fontNameMap.put(appCon.getString( R.string.Etelka_Light   ),           appCon.getString( R.string.FrutigerLTArabic_45Light) );
        fontNameMap.put(appCon.getString( R.string.Etelka_Text_Bold  ),        appCon.getString( R.string.FrutigerLTArabic_75Black) );
        fontNameMap.put(appCon.getString( R.string.Etelka_Medium  ),           appCon.getString( R.string.FrutigerLTArabic_65Bold ) );
        fontNameMap.put(appCon.getString( R.string.Etelka_Text  ),             appCon.getString( R.string.FrutigerLTArabic_55Roman ) );
        fontNameMap.put(appCon.getString( R.string.FrutigerLTArabic_55Roman ), appCon.getString( R.string.FrutigerLTArabic_55Roman ) );
        fontNameMap.put(appCon.getString( R.string.FrutigerLTArabic_65Bold ),  appCon.getString( R.string.FrutigerLTArabic_65Bold ) );
	}
	
	/**
	 *
	 * @param fontName          for example: {@link R.string#Etelka_Light}
	 * @return                  localized font name e.g {@link R.string#FrutigerLTArabic_45Light}
	 */
	protected String resolveFontName( String fontName )
	{
		// For "ar" the map alone decides. Any name absent from fontNameMap resolves to null, and
		// getTypeface then uses null as the asset path.
		if (AppPreferences.getLanguage().equals("ar")) {
			return fontNameMap.get(fontName);
		} else {
			Context appContext = WtnApplication.getAppContext();
			if(appContext.getString(R.string.ITC_Normal).equals(fontName)) {
				return appContext.getString(R.string.FrutigerLTArabic_55Roman);
			} else if (appContext.getString(R.string.ITC_Medium).equals(fontName)) {
				return appContext.getString(R.string.FrutigerLTArabic_65Bold);
			}
			return fontNameMap.get(fontName);

		}
	}
	
	/**
	 * @param fontName      Font display name from the xml and is in the English format e,g Etelka
	 *
	 * @return              The loaded font, null if exception occurred or font not found
	 */
	public Typeface getTypeface( String fontName, Context context )
	{
		fontName = resolveFontName( fontName );
		// The cache is keyed by the resolved name, so requested names that resolve to one file
		// share one Typeface.
		Typeface typeface = typefaceCache.get( fontName );

		if( typeface == null ) {    // try loading typeface now
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), fontName);
			} catch( Exception e ) {
				// Failed loads are not cached, so each later call retries the asset.
				return null;
			}
			
			// populate typeface
			typefaceCache.put(fontName, typeface);
		}
		
		return typeface;
	}
	
	/**
	 * Sets the typeface cache and builds the font name map
	 */
	public void initialize( ArrayMap<String, Typeface> typefaceCache )
	{
		// The cache map belongs to the caller, and clearCache() empties it.
		this.typefaceCache = typefaceCache;
		// Each initialize() builds a fresh map, read through the application context at call time.
		fontNameMap   = new HashMap<>();
		initFontMap();
	}
}
