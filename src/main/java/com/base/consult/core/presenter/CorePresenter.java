package com.base.consult.core.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Holds the view only through a weak reference, so the presenter never keeps it alive; getView can
 * return null once the view has been collected.
 */
public abstract class CorePresenter<T> {

  private WeakReference<T> mView;

  /**
   * Attach the view to the presenter
   *
   * @param view The view to attach to the presenter
   */
  @SuppressWarnings("ConstantConditions")
  public final void attachView(@Nullable T view) {
    // Detaching first means a second attach, even of the same view, reports onViewDetached for the
    // old one before onViewAttached. Passing null only detaches.
    detachView();
    if(view != null) {
      mView = new WeakReference<>(view);
      onViewAttached(view);
    }
  }

  /**
   * Detach the view from the presenter
   */
  public final void detachView() {
    // A view that has already been collected is not reported to onViewDetached.
    if(isAttached()) {
      onViewDetached(mView.get());
      mView = null;
    }
  }

  /**
   * @return The view attached to the presenter, null if none is
   */
  @Nullable
  public T getView() {
    return mView != null ? mView.get() : null;
  }

  /**
   * Called after the view has been attached to the presenter
   *
   * @param view The view which is attached to the presenter
   */
  protected void onViewAttached(@NonNull T view) {
  }

  /**
   * Called when the view is detached from the presenter
   *
   * @param view The view which is detached from the presenter
   */
  protected void onViewDetached(@NonNull T view) {
  }

  /**
   * @return true if there is a view attached to the presenter
   */
  protected boolean isAttached() {
    return mView != null && mView.get() != null;
  }

}
