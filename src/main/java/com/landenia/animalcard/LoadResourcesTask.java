/*
 * Loads the animal name and description string arrays and builds one inflated page view per animal
 * image, then hands them to MainActivity. onPreExecute shows a non-cancelable LoadingDialog,
 * doInBackground fills the activity's names, contents and pageViews fields, and onPostExecute
 * calls initViews, dismisses the dialog and shows a swipe hint toast. The task writes straight
 * into the activity's package-visible fields, so initViews must run only after loading finishes.
 */
package com.landenia.animalcard;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.showh.bbrsdw.R;

import java.util.ArrayList;

class LoadResourcesTask extends AsyncTask {
    final MainActivity activity;

    protected String loadResources(String ...params) {
        Resources res = activity.getResources();
        activity.names = res.getStringArray(R.array.name);
        activity.contents = res.getStringArray(R.array.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.pageViews = new ArrayList();
        View view = null;
        // One page is built per entry in animalImages, so the size of pageViews follows that array
        // and not the length of names or contents.
        for(int i = 0; i < activity.animalImages.length; i++) {
            view = inflater.inflate(R.layout.content_item, null);
            ((ImageView) view.findViewById(R.id.iv)).setImageResource(activity.animalImages[i]);
            activity.pageViews.add(view);
        }
        // The result is null; onPostExecute only needs to run after loading.
        return null;
    }
    protected void finishLoading(String result) {
        super.onPostExecute(result);
        activity.initViews();
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            // Clearing the field lets the null check skip a dialog that has already been
            // dismissed.
            activity.loadingDialog = null;
        }
        Toast.makeText(activity, "滑动屏幕翻页", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

    protected Object doInBackground(Object ...params) {
        // MainActivity passes a String[] to execute, which becomes this varargs array, so the cast
        // holds.
        return loadResources((String[])params);
    }

    LoadResourcesTask(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
