package com.brareto.architecture.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base fragment: inflates its binding from [getLayoutId] (or the binding type B when the id is
 * 0), then runs [initView] and [initData] once the view is created.
 */
abstract class LibFragment<B : ViewDataBinding> : Fragment(), IView {

    lateinit var binding: B

    open fun getLayoutId(): Int = 0

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        binding = if (layoutId != 0) {
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        } else {
            inflateBindingOf(this, inflater, container)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        initView()
        initData()
    }

    open fun attachBaseVMEvent(vm: LibViewModel) {
        observeVMEvent(viewLifecycleOwner, vm) { activity?.finish() }
    }

    /**
     * Asked by the [LibActivity] showing this fragment on a back press; true when handled here.
     */
    open fun onPageBackPressed(): Boolean = false
}
