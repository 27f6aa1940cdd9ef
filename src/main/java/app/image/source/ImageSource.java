package app.image.source;

/**
 * Where an image comes from: a file path or an address.
 */
public final class ImageSource {
    public final String source;

    public ImageSource(String source) {
        this.source = source;
    }
}
