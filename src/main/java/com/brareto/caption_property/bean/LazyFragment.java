/*
 * Runs lazyInit once, on the first onResume of this instance. The flag is not saved, so a
 * recreated fragment runs lazyInit again. refreshView is an empty hook.
 */
package com.brareto.caption_property.bean;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    private boolean firstResume;

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) { //控制是否重新执行懒加载的方法
            firstResume = true; //只让懒加载的方法执行一次
            lazyInit();
        }
    }

    protected abstract void lazyInit(); //写个抽象方法，让外面的实现类实现

    public void refreshView() {
        //这个方法就是为外面提供刷新用的嘛~可以适当的刷新
    }
}
