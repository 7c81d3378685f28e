// Stand-in for Android-PickerView's option picker (com.bigkoo.pickerview.OptionsPickerView), which
// is not served from a registry. show() opens a dialog listing the options given to setPicker
// (IPickerViewData items by their picker text, others by toString); choosing one reports its index
// to the OnOptionsSelectListener as the first option and closes the dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the options in a plain AlertDialog and reports a tapped row at once, unlike
 * Android-PickerView, which shows scrolling wheels and reports on its confirm button. The second
 * and third option indexes are always 0, and only setPicker's one-level list exists.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean outSideCancelable;
    private List<T> options = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        outSideCancelable = builder.outSideCancelable;
    }

    public void setPicker(List<T> optionsItems) {
        options = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = options.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, dialog.getListView());
                        }
                        d.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
