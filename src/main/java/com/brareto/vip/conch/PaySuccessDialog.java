/*
 * Shows the purchase-success layout as a dialog styled with vip_dialog and closes it when its
 * confirm view is tapped.
 */
package com.brareto.vip.conch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brareto.vip.R;
import com.brareto.vip.databinding.VipDialogBuyConchSuccessBinding;

/**
 * 美贝购买成功
 */
public class PaySuccessDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be chosen here, before the dialog is created, or it would not be applied.
        setStyle(STYLE_NORMAL, R.style.vip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated unattached, and the fragment places the returned root into its
        // dialog.
        VipDialogBuyConchSuccessBinding binding = DataBindingUtil.inflate(inflater, R.layout.vip_dialog_buy_conch_success, container, false);
        binding.confirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
