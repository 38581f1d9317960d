/*
 * Builds a bottom-anchored Dialog in code. builder() creates the dialog, a white item column, and
 * a grey cancel row placed 8dp below it, then sets the window to full width at the bottom.
 * addSheetItem and show build lazily if needed. Calling builder() or create() again replaces the
 * dialog and item column, dropping items added before. The index an item reports is the number of
 * rows present when it was added.
 */
package com.pingan.baselibs.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

/**
 * A menu sliding up from the bottom: one row per item, then a cancel row. A tap on an item closes
 * the sheet and calls its listener with the item's index (0 for the first).
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    /**
     * Holds only the item rows, never the cancel row, so its child count is the next item's index.
     */
    private LinearLayout items;

    public enum SheetItemColor {
        Black(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // A new dialog is made on each call, so any previous one and its items are discarded.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        root.addView(items);
        // row() already set LinearLayout.LayoutParams on the cancel row, so the cast on the next
        // line holds.
        TextView cancel = row(context.getString(R.string.base_cancel), Color.GRAY);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet and calls no item listener.
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog create() {
        return builder();
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Lets items be added without calling builder() first.
        if (dialog == null) builder();
        // Read before the row is added. For example, the third item added sees two children and
        // reports 2.
        final int which = items.getChildCount();
        TextView row = row(text, (color != null ? color : SheetItemColor.Black).color);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and a null listener only closes it.
                dialog.dismiss();
                if (listener != null) listener.onClick(which);
            }
        });
        items.addView(row);
        return this;
    }

    public void show() {
        if (dialog == null) builder();
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    private int dp(float value) {
        // Converts dp to pixels. For example, the 50dp row height at density 3.0 becomes 150px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
