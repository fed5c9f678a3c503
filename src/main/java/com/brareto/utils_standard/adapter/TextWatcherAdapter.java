package com.brareto.utils_standard.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that does nothing; override only the calls you need.
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
