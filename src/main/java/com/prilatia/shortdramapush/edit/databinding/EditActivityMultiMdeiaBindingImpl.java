/*
 * Binds the multi-media editing screen's views to an OriginalMakeViewModel. Three LiveData values
 * from the view model drive the rule text, the selected dub role name and whether the
 * deduplication row is shown, while the included title bar and progress layouts get fixed values.
 * Every change is tracked in one bitmask, mDirtyFlags, which setters and LiveData callbacks set
 * under a lock and executeBindings reads and clears. Each LiveData is registered under a local
 * field id whose bit, together with the vm bit and the full-refresh bit, decides which blocks of
 * executeBindings rerun.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

/**
 * Concrete binding whose constructor casts the mapped view array into the base class fields; the
 * slot numbers it reads are fixed by the two static tables below.
 */
public class EditActivityMultiMdeiaBindingImpl extends EditActivityMultiMdeiaBinding  {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		// The root layout (slot 0) includes the title bar at slot 4 and the progress layout at
		// slot 5, out of 16 slots in all.
		sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
		sIncludes.setIncludes(0, new String[]{"common_layout_titlebar", "edit_task_original_progress"}, new int[]{4, 5}, new int[]{com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar,R.layout.edit_task_original_progress});
	}
	static {
		// Maps view ids to array slots 6 to 15; slots 1 to 3 have no id entry and are found
		// through tags in the layout instead.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tv_tutorial, 6);
		sViewsWithIds.put(R.id.iv_top, 7);
		sViewsWithIds.put(R.id.fl_content, 8);
		sViewsWithIds.put(R.id.local_video_layout, 9);
		sViewsWithIds.put(R.id.rv_local, 10);
		sViewsWithIds.put(R.id.ll_dub_role, 11);
		sViewsWithIds.put(R.id.tv_config_str, 12);
		sViewsWithIds.put(R.id.ll_cut_time, 13);
		sViewsWithIds.put(R.id.tv_cut_str, 14);
		sViewsWithIds.put(R.id.tv_create, 15);
	}
	// views
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public EditActivityMultiMdeiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the root view tree once and fills a 16-entry array using the include
		// and id tables, which the private constructor then unpacks by slot number.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
	}
	private EditActivityMultiMdeiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 5 passed as local field count matches the five observable ids 0 to 4 handled in
		// onFieldChange; changing it needs matching cases and dirty bits.
		super(bindingComponent, root, 5
			, (android.widget.FrameLayout) bindings[8]
			, (android.widget.ImageView) bindings[7]
			, (com.noober.background.view.BLLinearLayout) bindings[13]
			, (com.noober.background.view.BLLinearLayout) bindings[2]
			, (com.noober.background.view.BLLinearLayout) bindings[11]
			, (com.noober.background.view.BLRelativeLayout) bindings[9]
			, (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[5]
			, (androidx.recyclerview.widget.RecyclerView) bindings[10]
			, (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[4]
			, (android.widget.TextView) bindings[12]
			, (com.noober.background.view.BLTextView) bindings[15]
			, (android.widget.TextView) bindings[14]
			, (android.widget.TextView) bindings[1]
			, (com.noober.background.view.BLTextView) bindings[3]
			, (android.widget.TextView) bindings[6]
			);
		// Clearing tags on the bound views removes the markers mapBindings used to locate slots 1
		// to 3.
		this.llDeduplication.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		// The included bindings are marked as contained so that their rebinding is driven from
		// this binding's executeBindings.
		setContainedBinding(this.progress);
		setContainedBinding(this.titlebar);
		this.tvRoleName.setTag(null);
		this.tvRule.setTag(null);
		setRootTag(root);
		// Schedules the first full bind; mDirtyFlags already starts with every bit set, so every
		// block of executeBindings runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assignment rather than OR is enough here, because the full-refresh bit 0x40 is
				// part of every mask tested in executeBindings, so pending bits it replaces are
				// still covered.
				mDirtyFlags = 0x40L;
		}
		// Included layouts are invalidated too so they redraw together with this one.
		titlebar.invalidateAll();
		progress.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Pending if this binding or either included binding has unbound changes; this
			// binding's own flags are checked first, under the lock.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (titlebar.hasPendingBindings()) {
			return true;
		}
		if (progress.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only BR.vm is accepted; any other id returns false, telling the caller the variable does
		// not belong to this layout.
		if (BR.vm == variableId) {
			setVm((com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel Vm) {
		// The field is set before the dirty bit, so executeBindings, which reads mVm after taking
		// the flags, sees the new model.
		this.mVm = Vm;
		synchronized(this) {
			// Bit 0x20 is in all three masks 0x62, 0x64 and 0x70, so a new view model re-reads all
			// three LiveData values, but the 0x40-only title and progress values are not
			// reapplied.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(BR.vm);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passing the owner down lets LiveData used inside the included layouts be observed with
		// the same lifecycle.
		this.titlebar.setLifecycleOwner(lifecycleOwner);
		this.progress.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId values are the ids given to updateLiveDataRegistration (1, 2, 4) and the
		// ids used for the included layouts (0, 3); any other id returns false and marks nothing
		// dirty.
		switch (localFieldId) {
			case 0 :
				return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
			case 1 :
				return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
			case 2 :
				return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
			case 3 :
				return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
			case 4 :
				return onChangeVmSelectedDub((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
		// Only a BR._all change sets the bit; a change reported for a single property id returns
		// false and causes no rebind here.
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeVmTaskPointRule(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskPointRule, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				// For example, a new taskPointRule value sets bit 0x2, and the next
				// executeBindings runs only the 0x62 blocks, refreshing tvRule alone.
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				// Bit 0x4 feeds only the 0x64 blocks, which recompute the deduplication row's
				// visibility.
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeVmSelectedDub(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole> VmSelectedDub, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				// Bit 0x10 feeds only the 0x70 blocks, which refresh the role name text.
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Flags are copied and cleared inside the lock, so a change arriving while binding
			// runs sets fresh bits and triggers another pass instead of being wiped.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Locals start at null, zero or false so that a missing vm, LiveData or value falls
		// through to those defaults instead of failing.
		androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
		com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel vm = mVm;
		androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
		java.lang.String vmSelectedDubName = null;
		java.lang.String vmTaskPointRuleValue = null;
		androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole> vmSelectedDub = null;
		int vmAppConfigDuplicationModeOpen = 0;
		boolean vmAppConfigDuplicationModeOpenInt1 = false;
		com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigValue = null;
		com.prilatia.shortdramapush.video_edit.bean.DubRole vmSelectedDubValue = null;

		if ((dirtyFlags & 0x62L) != 0) {

				if (vm != null) {
					// read vm.taskPointRule
					vmTaskPointRule = vm.getTaskPointRule();
				}
				// Registering under id 1 even with null replaces the earlier observation, so a
				// swapped or cleared view model stops feeding updates to tvRule.
				updateLiveDataRegistration(1, vmTaskPointRule);


				if (vmTaskPointRule != null) {
					// read vm.taskPointRule.getValue()
					vmTaskPointRuleValue = vmTaskPointRule.getValue();
				}
		}
		if ((dirtyFlags & 0x64L) != 0) {

				if (vm != null) {
					// read vm.appConfig
					vmAppConfig = vm.getAppConfig();
				}
				updateLiveDataRegistration(2, vmAppConfig);


				if (vmAppConfig != null) {
					// read vm.appConfig.getValue()
					vmAppConfigValue = vmAppConfig.getValue();
				}


				// Only a mode of exactly 1 shows the row: a null config leaves the mode at 0, and
				// a value such as 2 also compares unequal, so false is passed to the visibility
				// helper.
				if (vmAppConfigValue != null) {
					// read vm.appConfig.getValue().duplication_mode_open
					vmAppConfigDuplicationModeOpen = vmAppConfigValue.getDuplication_mode_open();
				}


				// read vm.appConfig.getValue().duplication_mode_open == 1
				vmAppConfigDuplicationModeOpenInt1 = vmAppConfigDuplicationModeOpen == 1;
		}
		if ((dirtyFlags & 0x70L) != 0) {

				if (vm != null) {
					// read vm.selectedDub
					vmSelectedDub = vm.getSelectedDub();
				}
				updateLiveDataRegistration(4, vmSelectedDub);


				if (vmSelectedDub != null) {
					// read vm.selectedDub.getValue()
					vmSelectedDubValue = vmSelectedDub.getValue();
				}


				// A null selected dub leaves the name null, and tvRoleName is then given null
				// text.
				if (vmSelectedDubValue != null) {
					// read vm.selectedDub.getValue().name
					vmSelectedDubName = vmSelectedDubValue.getName();
				}
		}
		// View writes come after all reads, and each repeats the mask of its read block so a view
		// changes only when its source was re-read.
		if ((dirtyFlags & 0x64L) != 0) {

			ViewBindsExtKt.bindVisibilityByShowOrGone(this.llDeduplication, vmAppConfigDuplicationModeOpenInt1);
		}
		if ((dirtyFlags & 0x40L) != 0) {

			// Bit 0x40 is set only by invalidateAll and by the initial all-ones flags, so these
			// fixed title, description and progress values are applied once per full refresh.
			this.progress.setProgress(1);
			this.titlebar.setDesc("导入短剧 一键原创");
			this.titlebar.setTitle("短剧原创解说");
		}
		if ((dirtyFlags & 0x70L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoleName, vmSelectedDubName);
		}
		if ((dirtyFlags & 0x62L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, vmTaskPointRuleValue);
		}
		// The included bindings execute after this layout's own views have been updated in the
		// same pass.
		executeBindingsOn(titlebar);
		executeBindingsOn(progress);
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): vm.taskPointRule
        flag 2 (0x4L): vm.appConfig
        flag 3 (0x8L): titlebar
        flag 4 (0x10L): vm.selectedDub
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
