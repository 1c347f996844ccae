/*
 * Holds one face's absolute index. On click, if the adapter's context is a SinaWeiboActivity, it
 * looks up the face's name and then its text, and passes that text to insertFace. In any other
 * host the click does nothing.
 */
package com.brirovia.photosticker.adapter;

import android.view.View;

import com.brirovia.photosticker.activity.SinaWeiboActivity;

final class FaceClickListener implements View.OnClickListener {
   private final int index; 
   final FaceAdapter adapter;
   FaceClickListener(FaceAdapter faceAdapter, int i) {
       this.adapter = faceAdapter;
       this.index = i;
    }

    public final void onClick(View view) {
       if (adapter.context instanceof SinaWeiboActivity) {
            String name = FaceAdapter.faceNames.get(index);
            String faceText = FaceAdapter.faceTexts.get(name);
            ((SinaWeiboActivity) adapter.context).insertFace(faceText);
        }
    }
}
