/*
 * Click handler that opens the activity's comment dialog; it does nothing while mCommDialogView is
 * still null.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.view.View;

class TYNewsDetailActivity3$13 implements View.OnClickListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$13(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mCommDialogView != null) {
            this.activity.mCommDialogView.showCommDialog();
        }

    }
}
