// Stand-in for Android-PickerView's option label interface
// (com.bigkoo.pickerview.model.IPickerViewData), which is not served from a registry.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
