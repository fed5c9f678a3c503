/*
 * Callback through which ConchComboAdapter reports the package the user just tapped.
 */
package com.brareto.vip.conch;

import com.brareto.pay.model.ResponseCoinItemBean;

public interface OnConchSelectedListener {
    void onSelected(ResponseCoinItemBean item);
}
