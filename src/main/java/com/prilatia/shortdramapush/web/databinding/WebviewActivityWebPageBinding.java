/*
 * Abstract data-binding class for the webview_activity_web_page layout. It holds the non-null
 * progress bar and IWebView found in the inflated tree, plus the bindable model. All the static
 * inflate and bind methods pass the layout id to ViewDataBinding, which creates the concrete
 * subclass through the binding component mapper. setModel is left to that subclass.
 */
package com.prilatia.shortdramapush.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.web.IWebView;
import com.prilatia.shortdramapush.web.R;
import com.prilatia.shortdramapush.web.vm.WebPageViewModel;

/**
 * Binding for webview_activity_web_page: the title bar include, the load progress bar and the web
 * view, with the page's view model as the model variable.
 */
public abstract class WebviewActivityWebPageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final IWebView webview;

  /**
   * Written by the subclass's setModel; getModel returns it, and it is null until set.
   */
  @Bindable
  protected WebPageViewModel mModel;

  protected WebviewActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, IWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webview = webview;
  }

  public abstract void setModel(@Nullable WebPageViewModel model);

  @Nullable
  public WebPageViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which generated binding is built for the inflated tree.
    return ViewDataBinding.<WebviewActivityWebPageBinding>inflateInternal(inflater, R.layout.webview_activity_web_page, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller must add getRoot() to a container.
    return ViewDataBinding.<WebviewActivityWebPageBinding>inflateInternal(inflater, R.layout.webview_activity_web_page, null, false, component);
  }

  public static WebviewActivityWebPageBinding bind(@NonNull View view) {
    // The view must be this layout's root; the cast below relies on the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewActivityWebPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebviewActivityWebPageBinding)bind(component, view, R.layout.webview_activity_web_page);
  }
}
