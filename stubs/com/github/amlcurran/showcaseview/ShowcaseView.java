// Stand-in for the ShowcaseView library's overlay: dims the screen except for a clear circle round
// a target view, shows a title and content text, and has an OK button.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseView extends RelativeLayout {
    private static final int DIM_COLOR = 0xB0000000;

    private final TextView titleView;
    private final TextView contentView;
    private final Button button;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewTarget target;
    private boolean blockAllTouches;

    private ShowcaseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 48 * density;
        int margin = Math.round(16 * density);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        contentView = new TextView(context);
        contentView.setId(View.generateViewId());
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.setMargins(margin, margin, margin, 0);
        addView(titleView, titleParams);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(BELOW, titleView.getId());
        contentParams.setMargins(margin, 0, margin, margin);
        addView(contentView, contentParams);

        button = new Button(context);
        button.setText("OK");
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        buttonParams.setMargins(margin, margin, margin, margin);
        addView(button, buttonParams);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    /** Moves the highlight to another target; the move is not animated. */
    public void setShowcase(ViewTarget target, boolean animate) {
        this.target = target;
        invalidate();
    }

    public void setButtonPosition(RelativeLayout.LayoutParams params) {
        button.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(DIM_COLOR);
        Point point = target == null ? null : target.getPoint();
        if (point != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            canvas.drawCircle(point.x - location[0], point.y - location[1], radius, clearPaint);
        }
        canvas.restoreToCount(save);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When blockAllTouches is off, this stub returns false for every touch and lets all of
        // them through. The library instead blocks touches outside the highlight circle by
        // default, and lets through only those inside it.
        return blockAllTouches;
    }

    public static class Builder {
        private final Activity activity;
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        /** Sets the title from a string resource. */
        public Builder setContentTitle(int titleResId) {
            showcaseView.titleView.setText(activity.getString(titleResId));
            return this;
        }

        /** Sets the listener of the overlay's button. */
        public Builder setOnClickListener(View.OnClickListener listener) {
            showcaseView.button.setOnClickListener(listener);
            return this;
        }

        /** Takes the text size and colour of the title and content from the paint. */
        public Builder setContentTextPaint(TextPaint paint) {
            for (TextView text : new TextView[] {showcaseView.titleView, showcaseView.contentView}) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
                text.setTextColor(paint.getColor());
                text.setTypeface(paint.getTypeface());
            }
            return this;
        }

        /** Sets the first target. */
        public Builder setTarget(ViewTarget target) {
            showcaseView.target = target;
            return this;
        }

        /** Makes the overlay consume every touch so the screen behind does not react. */
        public Builder blockAllTouches() {
            showcaseView.blockAllTouches = true;
            return this;
        }

        /** Adds the overlay over the whole activity window and returns it. */
        public ShowcaseView build() {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(showcaseView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return showcaseView;
        }
    }
}
