// Stand-in for the app's SVG loading error: wraps a parse failure from androidsvg.
package svg;

public class SvgException extends Exception {

    public SvgException(String message, Throwable cause) {
        super(message, cause);
    }
}
