// Stand-in for the danmaku library's DMSurfaceView: a renderer that keeps the barrage items added
// through its controller and draws nothing; release() drops them and stops taking new ones.
package com.pingan.dmlib2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DMSurfaceView extends View {
    private final Controller controller = new Controller();

    public DMSurfaceView(Context context) {
        super(context);
    }

    public DMSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return controller;
    }

    public void release() {
        controller.released = true;
        controller.items.clear();
    }

    public static class Controller {
        private final List<View> items = new ArrayList<>();
        private boolean released;

        public void addItem(View item) {
            if (!released && item != null) items.add(item);
        }
    }
}
