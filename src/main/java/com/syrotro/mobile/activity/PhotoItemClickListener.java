/*
 * Handles taps on the photo grid by asking for storage and camera access under request code 400,
 * which is 0x190, the code the activity's annotated handlers listen for. It then opens the picker
 * or preview only if isPermissionOK is already true when send returns.
 */
package com.syrotro.mobile.activity;

import android.Manifest;
import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class PhotoItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final PublishBaoliaoActivity activity;

    PhotoItemClickListener(PublishBaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        AndPermission.with(activity)
                .requestCode(400)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .callback(activity).send();

        if(activity.isPermissionOK){
            activity.chosePic(position);
        }

    }
}
