package common;

import com.bradezo.mermaid.coloring.R;

/**
 * The animations the screens load, taken from the aapt-made R.
 */
public final class AnimIds {
    /**
     * Same values as the R fields; renaming a resource means renaming it here too.
     */
    public static final int buttonPress = R.anim.button_press;
    public static final int fade = R.anim.fade;
}
