// Stand-in for the app's SVG image helper: a thin adapter over androidsvg (com.caverock.androidsvg.SVG)
// that parses an SVG raw resource and renders it to a Picture.
package svg;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class SvgImage {
    private final SVG svg;

    private SvgImage(SVG svg) {
        this.svg = svg;
    }

    public static SvgImage fromResource(Context context, int rawId) throws SvgException {
        try {
            return new SvgImage(SVG.getFromResource(context, rawId));
        } catch (SVGParseException e) {
            throw new SvgException("Could not parse SVG resource " + rawId, e);
        }
    }

    public Picture toPicture() {
        return svg.renderToPicture();
    }

    /** The document width, or the viewBox width when the document has no width. */
    public float getWidth() {
        float width = svg.getDocumentWidth();
        RectF viewBox = svg.getDocumentViewBox();
        if (width < 0 && viewBox != null) {
            width = viewBox.width();
        }
        return width;
    }

    /** The document height, or the viewBox height when the document has no height. */
    public float getHeight() {
        float height = svg.getDocumentHeight();
        RectF viewBox = svg.getDocumentViewBox();
        if (height < 0 && viewBox != null) {
            height = viewBox.height();
        }
        return height;
    }
}
