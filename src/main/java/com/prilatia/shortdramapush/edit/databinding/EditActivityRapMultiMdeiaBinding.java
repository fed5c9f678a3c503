/*
 * Declares the view fields and the bindable RapMakeViewModel for the rap multi-media layout, plus
 * static factories that create a binding by inflating that layout or binding an already inflated
 * view. The constructor only stores references handed in by a subclass, which must also implement
 * setVm; getVm returns whatever is in mVm. The factory variants without a component argument pass
 * DataBindingUtil's default component to the deprecated variants, which give the layout id to
 * ViewDataBinding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public abstract class EditActivityRapMultiMdeiaBinding extends ViewDataBinding {

	@NonNull
	public final android.widget.FrameLayout flContent;
	@NonNull
	public final android.widget.ImageView ivTop;
	@NonNull
	public final com.noober.background.view.BLLinearLayout llCutTime;
	@NonNull
	public final com.noober.background.view.BLLinearLayout llDeduplication;
	@NonNull
	public final com.noober.background.view.BLLinearLayout llDubRole;
	@NonNull
	public final com.noober.background.view.BLRelativeLayout localVideoLayout;
	/**
	 * Nullable and typed as a binding because it holds the included layout's own binding rather
	 * than a plain view; titlebar below is the same kind of field.
	 */
	@Nullable
	public final com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding progress;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView rvLocal;
	@Nullable
	public final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding titlebar;
	@NonNull
	public final android.widget.TextView tvConfigStr;
	@NonNull
	public final com.noober.background.view.BLTextView tvCreate;
	@NonNull
	public final android.widget.TextView tvCutStr;
	@NonNull
	public final android.widget.TextView tvRoleName;
	@NonNull
	public final com.noober.background.view.BLTextView tvRule;
	@NonNull
	public final android.widget.TextView tvTutorial;
	@Bindable
	protected RapMakeViewModel mVm;

	protected EditActivityRapMultiMdeiaBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.FrameLayout flContent
		, android.widget.ImageView ivTop
		, com.noober.background.view.BLLinearLayout llCutTime
		, com.noober.background.view.BLLinearLayout llDeduplication
		, com.noober.background.view.BLLinearLayout llDubRole
		, com.noober.background.view.BLRelativeLayout localVideoLayout
		, com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding progress
		, androidx.recyclerview.widget.RecyclerView rvLocal
		, com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding titlebar
		, android.widget.TextView tvConfigStr
		, com.noober.background.view.BLTextView tvCreate
		, android.widget.TextView tvCutStr
		, android.widget.TextView tvRoleName
		, com.noober.background.view.BLTextView tvRule
		, android.widget.TextView tvTutorial
	) {
		// _localFieldCount sizes the base class's table of observed fields, so it must match the
		// number of observable ids the subclass registers.
		super(_bindingComponent, _root, _localFieldCount);
		this.flContent = flContent;
		this.ivTop = ivTop;
		this.llCutTime = llCutTime;
		this.llDeduplication = llDeduplication;
		this.llDubRole = llDubRole;
		this.localVideoLayout = localVideoLayout;
		this.progress = progress;
		this.rvLocal = rvLocal;
		this.titlebar = titlebar;
		this.tvConfigStr = tvConfigStr;
		this.tvCreate = tvCreate;
		this.tvCutStr = tvCutStr;
		this.tvRoleName = tvRoleName;
		this.tvRule = tvRule;
		this.tvTutorial = tvTutorial;
	}
	/**
	 * Only declared here; getVm below returns the last value stored by an implementation, or null
	 * before any call.
	 */
	public abstract void setVm(@Nullable RapMakeViewModel vm);
	@Nullable
	public RapMakeViewModel getVm() {
		return mVm;
	}

	@NonNull
	public static EditActivityRapMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated root is added to root; with false, root only
		// supplies layout parameters.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static EditActivityRapMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Inflation and view lookup are delegated to ViewDataBinding with this layout's id; the
		// type argument only fixes the returned type.
		return ViewDataBinding.<EditActivityRapMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_rap_multi_mdeia, root, attachToRoot, component);
	}
	@NonNull
	public static EditActivityRapMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static EditActivityRapMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// No parent and no attachment, so the returned root gets no layout parameters from a
		// container.
		return ViewDataBinding.<EditActivityRapMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_rap_multi_mdeia, null, false, component);
	}
	@NonNull
	public static EditActivityRapMultiMdeiaBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static EditActivityRapMultiMdeiaBinding bind(@NonNull View view, @Nullable Object component) {
		// Binds an already inflated view with this layout's id; the cast assumes the view was
		// inflated from edit_activity_rap_multi_mdeia.
		return (EditActivityRapMultiMdeiaBinding)bind(component, view, R.layout.edit_activity_rap_multi_mdeia);
	}
}
