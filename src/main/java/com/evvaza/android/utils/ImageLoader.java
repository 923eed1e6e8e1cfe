/*
 * Static helpers that start Glide loads into an ImageView from base64 bytes, a drawable resource
 * id, a Uri, a File or a URL string. Each one returns at once if the view is null and builds its
 * request from WtnApplication.getAppContext(), so requests follow the application's lifecycle
 * rather than the screen's. The helpers differ in scaling (centerCrop, fitCenter or override) and
 * in delivery: some pass the view straight to into(), while others use a BitmapImageViewTarget
 * whose setResource wraps the bitmap in a RoundedBitmapDrawable. getDrawableResourceId separately
 * looks up a drawable id by name.
 */
package com.evvaza.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.evvaza.android.application.WtnApplication;

import java.io.File;

/**
 * Helpers de carga de imágenes con Glide.
 */
public class ImageLoader {

    /**
     * Private constructor, so no instance can be created from outside; every member is static.
     */
    private ImageLoader(){}

    /**
     * Decodifica una imagen en base64 y la carga recortada en círculo.
     */
    public static void loadBase64Image(ImageView imageView, String data, int placeholder) {
        // The null check comes before decoding, so a null view also skips the Base64 work.
        if (imageView == null) return;

        // Base64 decoding throws IllegalArgumentException on bad padding, and that exception
        // reaches the caller before any Glide call.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Context context = WtnApplication.getAppContext();

        Glide.with(context)
                .asBitmap()
                .load(bytes)
                .placeholder(placeholder)
                .centerCrop()
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    // Only the loaded bitmap goes through setResource. The placeholder and error
                    // drawables are set by the base target as given, without the circular crop.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                                = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        // setCircular(true) makes the centre-cropped bitmap round, and the view
                        // gets this drawable instead of the plain bitmap.
                        circularDrawable.setCircular(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Carga una imagen desde recurso drawable.
     */
    public static void loadResourceImage(ImageView imageView,
                                         int resourceId,
                                         int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // Same circular display as loadBase64Image, but the model is a resource id, which Glide
        // resolves through the application context's resources.
        Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .placeholder(placeholder)
                .centerCrop()
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                            = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.setCircular(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Carga una imagen desde URI.
     */
    public static void loadUriImage(ImageView imageView,
                                    Uri uri,
                                    int placeholder) {
        if (imageView == null) return;

        // skipMemoryCache(true) below keeps this result out of Glide's in-memory cache, so a
        // repeat call decodes the uri again instead of reusing a bitmap held in memory.
        Context context = WtnApplication.getAppContext();

        // Unlike the other loaders, each call passes ObjectKey a new millisecond-based string. Two calls
        // with the same uri therefore pass different values unless they fall in the same
        // millisecond.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .centerCrop()
                .error(placeholder)
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis() + ""))
                .into(new BitmapImageViewTarget(imageView) {
                    // The circular callback matches loadBase64Image; only the source and the
                    // caching options differ.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                                = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.setCircular(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Loads a file straight into the view through into(ImageView), with no custom callback. The same placeholder
     * id goes to both placeholder and error.
     */
    public static void loadFileImage(ImageView imageView,
                                     File file,
                                     int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // Unlike the circular loaders, the cropped bitmap is shown as a rectangle that fills the
        // view through centerCrop.
        Glide.with(context)
                .asBitmap()
                .load(file)
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Carga una imagen desde archivo sin placeholder.
     */
    public static void loadFileImageNoPlaceholder(ImageView imageView, File file) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // No placeholder or error drawable is set, so nothing is configured for the loading or
        // failed state.
        Glide.with(context)
                .asBitmap()
                .load(file)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Carga una imagen desde archivo.
     */
    public static void loadFileImageFade(ImageView imageView, File file) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // No transition appears in this chain. It differs from loadFileImageNoPlaceholder only in
        // using fitCenter, which keeps the whole image visible inside the view instead of cropping
        // it.
        Glide.with(context)
                .asBitmap()
                .load(file)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Carga una imagen desde URL.
     */
    public static void loadUrlImageFade(ImageView imageView, String url, int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // The URL counterpart of loadFileImageFade with a placeholder added. fitCenter keeps the
        // whole image, and the same id is shown while loading and on failure.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .fitCenter()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Unlike the other URL loaders, this chain has no asBitmap call and passes width and height to
     * override unchanged. The result goes straight to the view.
     */
    public static void loadUrlImageSized(ImageView imageView,
                                         String url,
                                         int placeholder,
                                         int width,
                                         int height) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // override makes Glide decode to this width and height instead of waiting for the view's
        // measured size, and centerCrop then fills that box.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .override(width, height)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same chain as loadFileImageFade but for a URL: fitCenter, no placeholder or error drawable,
     * and the result goes straight into the view.
     */
    public static void loadUrlImageSimple(ImageView imageView, String url) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        Glide.with(context)
                .asBitmap()
                .load(url)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Carga una imagen desde URL remota con bordes redondeados.
     */
    public static void loadRoundedUrlImage(ImageView imageView, String url, int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // Same chain as loadUrlImage, but the bitmap gets rounded corners instead of a circle.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                                = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        // A 20-pixel corner radius is applied and setCircular is never called, so
                        // the shape stays rectangular with rounded corners.
                        circularDrawable.setCornerRadius(20f);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Carga una imagen desde URL remota recortada en círculo.
     */
    public static void loadUrlImage(ImageView imageView, String url, int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // Circular display for a remote URL. The target body is the same as in loadBase64Image,
        // with a URL string as the model.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .centerCrop()
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                                = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.setCircular(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Carga una imagen desde URL remota con redimensionamiento.
     */
    public static void loadUrlImageResized(ImageView imageView, String url, int placeholder, int width, int height) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        // Same circular callback as loadUrlImage, but this chain calls fitCenter and override(width, height)
        // where that one calls centerCrop.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .fitCenter()
                .override(width, height)
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    // fitCenter does not crop, so a non-square bitmap reaches setCircular with its
                    // original aspect ratio.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularDrawable
                                = RoundedBitmapDrawableFactory.create(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.setCircular(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    public static int getDrawableResourceId(String resourceName) {
        Context context = WtnApplication.getAppContext();
        // getIdentifier looks the name up among drawables of this app's package and returns 0 when
        // nothing matches. For example, "ic_logo" yields the value of R.drawable.ic_logo if that
        // resource exists.
        return context.getResources().getIdentifier(
            resourceName,
            "drawable",
            context.getPackageName()
        );
    }
}
