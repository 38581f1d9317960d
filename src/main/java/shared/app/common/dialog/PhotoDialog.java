/*
 * Bottom sheet dialog that builds its layout and window in the constructor: transparent
 * background, full width, sized to its content, pinned to the bottom. A click on any option first
 * dismisses the sheet and then routes by view id to the optional Callback. Cancel matches no
 * branch, so it only closes. setTitle shows or hides the title row depending on whether text is
 * given.
 */
package shared.app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

/**
 * Bottom sheet offering to take a photo or pick one from the album; the choice goes to the
 * callback after the sheet closes.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private Callback callback;

    public interface Callback {
        void onTakePhoto();

        void onSelectAlbum();
    }

    public PhotoDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView; once content has been added,
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is applied after setContentView. The transparent drawable replaces the
            // default dialog background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the row instead of leaving a blank gap.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback check means the sheet closes even when no callback is
        // set.
        dismiss();
        if (callback == null) return;
        if (v.getId() == R.id.tv_take_photo) {
            callback.onTakePhoto();
        } else if (v.getId() == R.id.tv_album) {
            callback.onSelectAlbum();
        }
    }
}
