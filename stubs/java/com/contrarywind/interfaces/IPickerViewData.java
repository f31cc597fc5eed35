/* Stand-in for Android-PickerView 4.x's wheel data interface (not served here): an item that
   gives the text shown on a picker wheel. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
