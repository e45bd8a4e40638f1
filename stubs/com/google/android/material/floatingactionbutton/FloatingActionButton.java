// Stand-in for Material Components' FloatingActionButton: a plain ImageButton that can be shown
// and hidden.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button. */
    public void show() {
        // Unlike Material, never animates.
        setVisibility(VISIBLE);
    }

    /** Hides the button. */
    public void hide() {
        setVisibility(GONE);
    }
}
