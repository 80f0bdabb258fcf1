/*
 * Builds a dialog with the myDialog style and the custom progress layout, centred in its window;
 * LoadResourcesTask turns its cancelable default off while loading.
 */
package com.landenia.animalcard;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.showh.bbrsdw.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.myDialog);
        this.setContentView(R.layout.dialog_custom_progressdialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        setCancelable(true);
    }
}
