package com.pingan.baselibs.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarerix.sweetpp.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: inflates getLayoutID(), binds ButterKnife and calls init(); the
 * window takes getDialogWidth() x getDiaLogHeight() at getGravity(). The arguments, when set, go to
 * parseBundle first. Subclasses report their outcome through resultListener; dismissed turns true
 * once the dialog is gone.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public ResultListener resultListener;
    public boolean dismissed;
    private Unbinder unbinder;

    public interface ResultListener {
        void onDialogResult(int requestCode, Intent data);
    }

    public abstract int getLayoutID();

    public abstract void init();

    /** Width in px; by default 4/5 of the screen. */
    public int getDialogWidth() {
        return getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    public int getDiaLogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getDialogStyle() {
        return R.style.dialog_style;
    }

    /** Whether a touch outside the dialog closes it. */
    public boolean cancelOutside() {
        return true;
    }

    public void parseBundle(Bundle bundle) {
    }

    public BaseDialogFragment setResultListener(ResultListener listener) {
        resultListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
        if (getArguments() != null) {
            parseBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        // a dialog that cannot be cancelled stays so (setCanceledOnTouchOutside(true) would make it cancelable)
        dialog.setCanceledOnTouchOutside(cancelOutside() && isCancelable());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getDialogWidth(), getDiaLogHeight());
            window.setGravity(getGravity());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
