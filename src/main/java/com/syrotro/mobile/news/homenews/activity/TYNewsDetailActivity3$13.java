package com.syrotro.mobile.news.homenews.activity;

import android.view.View;

class TYNewsDetailActivity3$13 implements View.OnClickListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$13(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until mCommDialogView has been assigned.
        if (this.this$0.mCommDialogView != null) {
            this.this$0.mCommDialogView.showCommDialog();
        }

    }
}
