/* Stand-in for Android-PickerView 4.x (not served here): the callback of the options picker,
   with the selected index of each of the three wheels. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
