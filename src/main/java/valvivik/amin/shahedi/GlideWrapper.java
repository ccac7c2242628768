/*
 * Each Load call builds a new Glide request bound to the BA's context and typed as bitmap or GIF,
 * then wraps it for chaining; nothing is kept between calls.
 */
package valvivik.amin.shahedi;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.Glide;

/**
 * Entry point of the library: starts a Glide request for a picture and hands it to the chainable
 * request wrappers. Source is a URL, a file path or a resource id.
 */
@BA.ShortName("Glide")
public class GlideWrapper {

    public BitmapRequestWrapper LoadBitmap(BA ba, Object Source) {
        return new BitmapRequestWrapper(Glide.with(ba.context).load(Source).asBitmap());
    }

    public GifRequestWrapper LoadGif(BA ba, Object Source) {
        return new GifRequestWrapper(Glide.with(ba.context).load(Source).asGif());
    }

}
