package app.lib.base.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup around a content view, built with PopupBuilder; a touch outside closes it.
 */
public class PopupView extends PopupWindow {

    public PopupView(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Detaches the content from an earlier popup and lets outside touches dismiss this one.
     */
    public void prepare() {
        View content = getContentView();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class PopupBuilder {
        private final Activity activity;
        private View view;

        public PopupBuilder(Activity activity) {
            this.activity = activity;
        }

        public PopupBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupView create() {
            return new PopupView(view != null ? view : new View(activity));
        }
    }
}
