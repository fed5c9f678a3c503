// Stand-in for Android-PickerView's WheelView listener (com.contrarywind:wheelview), not served by Maven Central.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
