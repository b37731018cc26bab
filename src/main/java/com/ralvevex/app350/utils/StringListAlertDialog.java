/*
 * Shows a dialog listing the given strings and reports the tapped one to the listener. The dialog
 * is shown right away and is not returned.
 */
package com.ralvevex.app350.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

public class StringListAlertDialog {

    public interface OnItemPickedListener {
        void onItemPicked(String item);
    }

    public static void show(Context context, final String[] list, final OnItemPickedListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, list);
        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so for the list {"A", "B"} a tap on the
                // second row passes "B".
                String pickedItem = arrayAdapter.getItem(which);
                listener.onItemPicked(pickedItem);
            }
        });
        dialogBuilder.show();
    }
}
