package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.image.source.ImageSource;

/**
 * Loads images into views with Glide, sized to the given pixels. The placeholder shows until the
 * image is there; the error image shows when it cannot be loaded.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public void loadUrl(Context context, ImageView imageView, String url, int width, int height, int error,
                        Integer placeholder) {
        load(context, url, imageView, width, height, error, placeholder);
    }

    public void loadSource(Context context, ImageView imageView, ImageSource source, int width, int height,
                           int error, Integer placeholder) {
        load(context, source.source, imageView, width, height, error, placeholder);
    }

    private void load(Context context, Object model, ImageView imageView, int width, int height, int error,
                      Integer placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(model).override(width, height).error(error);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        request.into(imageView);
    }

    /**
     * Default-argument form of loadUrl. The arguments between error and placeholder, and the
     * one after context, are ones every caller leaves at their defaults (mask bits 2 and 128 to
     * 4096), which the loader has no use for; bit 8192 drops the placeholder.
     */
    public static void loadUrlDefault(ImageLoader imageLoader, Context context, Object request, ImageView imageView,
                                      String url, int width, int height, int error, boolean option1,
                                      boolean option2, boolean option3, Object option4, Object option5,
                                      boolean option6, Integer placeholder, int mask) {
        if ((mask & 8192) != 0) {
            placeholder = null;
        }
        imageLoader.loadUrl(context, imageView, url, width, height, error, placeholder);
    }

    /**
     * Default-argument form of loadSource, like loadUrlDefault: bit 512 drops the placeholder.
     */
    public static void loadSourceDefault(ImageLoader imageLoader, Context context, Object request,
                                         ImageView imageView, ImageSource source, int width, int height, int error,
                                         boolean option1, boolean option2, Integer placeholder, int mask) {
        if ((mask & 512) != 0) {
            placeholder = null;
        }
        imageLoader.loadSource(context, imageView, source, width, height, error, placeholder);
    }
}
