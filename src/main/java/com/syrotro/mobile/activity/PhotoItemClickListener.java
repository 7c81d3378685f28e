package com.syrotro.mobile.activity;

import android.Manifest;
import android.view.View;

import com.yanzhenjie.permission.a_2;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class PhotoItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final PublishBaoliaoActivity activity;

    PhotoItemClickListener(PublishBaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Asks for storage and camera access on every tap. isPermissionOK is only set when the
        // result comes back later, so the first tap after granting may not open the picker.
        a_2.a(activity)
                .a(400)
                .a(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .a();

        if(activity.isPermissionOK){
            activity.chosePic(position);
        }

    }
}
