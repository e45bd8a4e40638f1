package common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources subsampled, so large images cost only the memory the screen needs.
 */
public final class BitmapLoader {

    /**
     * Decodes the resource with the largest power-of-two inSampleSize that keeps both sides at
     * least the requested size, e.g. a 1024 x 1024 image asked for at 200 x 200 decodes at 256.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // For example, 1000 x 600 asked for at 200 x 200 gives 2, because a third halving would
        // leave the height at 150. A request larger than the image keeps 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
