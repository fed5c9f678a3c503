/*
 * Binds membership benefit entries into a fixed item layout, each showing a title and a
 * Glide-loaded image, with every cell sized to a quarter of the screen width.
 */
package com.brareto.vip.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.vip.R;
import com.brareto.vip.model.AuthorityIconBean;

/**
 * Description: 开通会员权益列表
 */
public class VipAuthorityAdapter extends BaseQuickAdapter<AuthorityIconBean, BaseViewHolder> {
    public VipAuthorityAdapter() {
        super(R.layout.vip_list_item_mem_auth);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorityIconBean item) {
        LinearLayout root = helper.getView(R.id.root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Edits the root's existing layout params in place; on a 1080px-wide screen each cell gets
        // 270px, so four fit across.
        layoutParams.width = ScreenUtils.getScreenWidth() / 4;
        helper.setText(R.id.name, item.title);
        ImageView image = helper.getView(R.id.image);
        Glide.with(image).load(item.pre_img).into(image);
    }
}
