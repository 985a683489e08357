/* Stand-in for the share service's image to share: keeps the image address. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /** The image address given to the constructor (read by tests). */
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
