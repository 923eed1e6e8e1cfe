package com.evvaza.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.graphics.drawable.n_2;
import androidx.core.graphics.drawable.o_2;

import com.bumptech.glide.l_2;
import com.bumptech.glide.request.target.c_2;
import com.bumptech.glide.signature.d_2;
import com.evvaza.android.application.WtnApplication;

import java.io.File;

/**
 * Helpers de carga de imágenes con Glide.
 */
public class ImageLoader {

    /**
     * Static helpers only. The private constructor keeps the class from being instantiated.
     */
    private ImageLoader(){}

    /**
     * Decodifica una imagen en base64 y la carga recortada en círculo.
     */
    public static void loadBase64Image(ImageView imageView, String data, int placeholder) {
        // A null view returns early, so nothing is loaded and no placeholder is set. Every loader
        // below does the same.
        if (imageView == null) return;

        // data must be non-null Base64. A null string or malformed input throws here, before any
        // request starts.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // Every loader here uses the application context, never the view's own context.
        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .F(bytes)
                .N0()
                .K(placeholder)
                .d()
                .y(placeholder)
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        // Only this callback puts the image on the view. The drawable is built
                        // with the application's resources, not the view's.
                        n_2 circularDrawable
                                = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.l(true);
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

        l_2.K(context)
                .B(resourceId)
                .N0()
                .K(placeholder)
                .d()
                .y(placeholder)
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        n_2 circularDrawable
                            = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.l(true);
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

        Context context = WtnApplication.getAppContext();

        // Unlike the other loaders, each call passes d_2 a new millisecond-based string. Two calls
        // with the same uri therefore pass different values unless they fall in the same
        // millisecond.
        l_2.K(context)
                .z(uri)
                .N0()
                .K(placeholder)
                .d()
                .y(placeholder)
                .R(true)
                .P(new d_2(System.currentTimeMillis() + ""))
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        n_2 circularDrawable
                                = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.l(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * Loads a file straight into the view through E, with no custom callback. The same placeholder
     * id goes to both K and y.
     */
    public static void loadFileImage(ImageView imageView,
                                     File file,
                                     int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .A(file)
                .N0()
                .d()
                .K(placeholder)
                .y(placeholder)
                .E(imageView);
    }

    /**
     * Carga una imagen desde archivo sin placeholder.
     */
    public static void loadFileImageNoPlaceholder(ImageView imageView, File file) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .A(file)
                .N0()
                .d()
                .E(imageView);
    }

    /**
     * Carga una imagen desde archivo.
     */
    public static void loadFileImageFade(ImageView imageView, File file) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .A(file)
                .N0()
                .a()
                .E(imageView);
    }

    /**
     * Carga una imagen desde URL.
     */
    public static void loadUrlImageFade(ImageView imageView, String url, int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .D(url)
                .N0()
                .a()
                .K(placeholder)
                .y(placeholder)
                .E(imageView);
    }

    /**
     * Unlike the other URL loaders, this chain has no N0 call and passes width and height to J
     * unchanged. The result goes straight to the view.
     */
    public static void loadUrlImageSized(ImageView imageView,
                                         String url,
                                         int placeholder,
                                         int width,
                                         int height) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .D(url)
                .K(placeholder)
                .y(placeholder)
                .J(width, height)
                .d()
                .h()
                .E(imageView);
    }

    /**
     * Simplest URL form, with no placeholder and no custom callback.
     */
    public static void loadUrlImageSimple(ImageView imageView, String url) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .D(url)
                .N0()
                .a()
                .E(imageView);
    }

    /**
     * Carga una imagen desde URL remota con bordes redondeados.
     */
    public static void loadRoundedUrlImage(ImageView imageView, String url, int placeholder) {
        if (imageView == null) return;

        Context context = WtnApplication.getAppContext();

        l_2.K(context)
                .D(url)
                .N0()
                .d()
                .K(placeholder)
                .y(placeholder)
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        n_2 circularDrawable
                                = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        // 20f is a raw value with no dp-to-pixel conversion, so it does not scale
                        // with screen density.
                        circularDrawable.m(20f);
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

        l_2.K(context)
                .D(url)
                .N0()
                .K(placeholder)
                .d()
                .y(placeholder)
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        n_2 circularDrawable
                                = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.l(true);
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

        // Same circular callback as loadUrlImage, but this chain calls a and J(width, height)
        // where that one calls d.
        l_2.K(context)
                .D(url)
                .N0()
                .K(placeholder)
                .a()
                .J(width, height)
                .y(placeholder)
                .F(new c_2(imageView) {
                    @Override
                    protected void l(Bitmap resource) {
                        n_2 circularDrawable
                                = o_2.a(WtnApplication.getAppContext().getResources(), resource);
                        circularDrawable.l(true);
                        imageView.setImageDrawable(circularDrawable);
                    }
                });
    }

    /**
     * getIdentifier returns 0 when this app's package has no drawable of that name. An unknown
     * name yields 0, not an exception, so callers must check before using the id.
     */
    public static int getDrawableResourceId(String resourceName) {
        Context context = WtnApplication.getAppContext();
        return context.getResources().getIdentifier(
            resourceName,
            "drawable",
            context.getPackageName()
        );
    }
}
