/*
 * Connects Paging's AsyncPagedListDiffer to BaseQuickAdapter. A PagedList enters through
 * submitList, and the differ diffs it against the current list and reports changes to this
 * adapter. Items are then read back through the differ. Each constructor registers a listener that
 * forwards list swaps to onCurrentListChanged.
 */
package com.brareto.caption_property.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class PagedQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {


    private final AsyncPagedListDiffer.PagedListListener<T> mListener = this::onCurrentListChanged;

    /**
     * Built by an overridable method during field initialization, so an override runs before the
     * subclass's own fields are assigned and must not read them.
     */
    final AsyncPagedListDiffer<T> mDiffer = genAsyncPagedListDiffer();

    public PagedQuickAdapter(int layoutResId) {
        super(layoutResId);
        mDiffer.addPagedListListener(mListener);
    }

    public PagedQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        mDiffer.addPagedListListener(mListener);
    }

    protected AsyncPagedListDiffer<T> genAsyncPagedListDiffer() {
        return new AsyncPagedListDiffer<>(this, new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }
        });
    }

    public void submitList(PagedList<T> pagedList) {
        mDiffer.submitList(pagedList);
    }

    @Override
    public T getItem(int position) {
        // Reads through the differ rather than getData, which also asks the paged list to load
        // pages near this position.
        return mDiffer.getItem(position);
    }

    @Override
    protected int getDefItemCount() {
        // BaseQuickAdapter keeps its own data list, so it is rebuilt whenever sizes differ. For
        // example, if the differ holds 20 items and getData holds 0, the list is cleared and
        // refilled with a snapshot of the current PagedList. A null current list leaves it empty.
        if (mDiffer.getItemCount() != getData().size()) {
            if (!getData().isEmpty()) {
                getData().clear();
            }
            PagedList<T> currentList = mDiffer.getCurrentList();
            if (currentList != null) {
                List<T> list = currentList.snapshot();
                getData().addAll(list);
            }
        }
        return mDiffer.getItemCount();
    }

    public PagedList<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    /**
     * Empty hook that subclasses override; mListener calls it after the differ swaps lists.
     */
    public void onCurrentListChanged(PagedList<T> previousList, PagedList<T> currentList) {

    }

}
