/*
 * Builds the app's stock dialogs. The bottom sheet is built in code as a vertical list of three
 * centred text rows; each row closes the sheet on tap, and the first two report their 1-based
 * index. The two showSimpleDialog overloads wrap AlertDialog.Builder, show the dialog at once and
 * return it so the caller can dismiss it later. The overloads take the button texts and listeners
 * in different parameter orders, so arguments must follow the chosen overload's signature.
 */
package com.midavex.freshmother.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.freshmother.listener.OnItemChooseListener;

public class DialogUtils {

    /**
     * 选择头像：1 拍照 2 从相册选择
     */
    public static void showBottomSheetDialog(Activity activity, final OnItemChooseListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] items = {"拍照", "从相册选择", "取消"};
        // Converts a row height of 50 dp to pixels, e.g. density 3.0 gives 150 px.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // Positions are 1-based: 1 for the first row, 2 for the second, 3 for cancel.
            final int position = i + 1;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextSize(16);
            // Index 2 is the cancel row, which is drawn in grey.
            item.setTextColor(i == 2 ? Color.GRAY : Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs, so it is closed even if the
                    // listener opens another screen.
                    dialog.dismiss();
                    // Cancel (3) only closes the sheet; with a null listener, every row only
                    // closes it.
                    if (position < 3 && listener != null) {
                        listener.onChoose(position);
                    }
                }
            });
            layout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    public static AlertDialog showSimpleDialog(Context context, String message,
                                               String positiveText, DialogInterface.OnClickListener positiveListener,
                                               String negativeText, DialogInterface.OnClickListener negativeListener) {
        // AlertDialog leaves out a button whose text is null, so passing null hides that button.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * title、negativeText 为 null 时不显示；negativeText 为左侧按钮，positiveText 为右侧按钮
     */
    public static AlertDialog showSimpleDialog(Context context, String title, String message,
                                               String negativeText, String positiveText,
                                               DialogInterface.OnClickListener negativeListener,
                                               DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // When cancelable is false, the back key and outside taps do not close the dialog; only
        // the buttons do.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
