package com.brareto.architecture.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Base screen: onCreate runs [onBaseInit] (which sets the content view from [getLayoutId], or
 * from the binding type B when no id is given), then [initView], then [initData].
 */
abstract class LibActivity<B : ViewDataBinding> : AppCompatActivity(), IView {

    lateinit var binding: B

    /**
     * The layout of this screen; 0 inflates the binding class B instead.
     */
    open fun getLayoutId(): Int = 0

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBaseInit()
        initView()
        initData()
    }

    open fun onBaseInit() {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            binding = DataBindingUtil.setContentView(this, layoutId)
        } else {
            binding = inflateBindingOf(this, layoutInflater, null)
            setContentView(binding.root)
        }
        binding.lifecycleOwner = this
    }

    /**
     * Shows the loading dialog on [vm]'s loadingEvent and finishes this screen on its
     * closePageEvent.
     */
    open fun attachBaseVMEvent(vm: LibViewModel) {
        observeVMEvent(this, vm) { finish() }
    }

    /**
     * 页面返回（返回键和标题栏返回按钮）；返回 true 表示已处理，否则按默认关闭页面。
     */
    open fun onPageBackPressed(): Boolean = false

    /**
     * The screen's shown [LibFragment]s are asked first, then [onPageBackPressed].
     */
    override fun onBackPressed() {
        val handled = supportFragmentManager.fragments.any { it is LibFragment<*> && it.isVisible && it.onPageBackPressed() }
        if (!handled && !onPageBackPressed()) {
            super.onBackPressed()
        }
    }
}
