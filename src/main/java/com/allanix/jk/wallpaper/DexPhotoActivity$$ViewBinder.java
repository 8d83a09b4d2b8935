/*
 * Binds the photo activity's views and click handlers, and undoes that binding later. bind looks
 * up the pager and the floating action menu and stores them in the target's fields. It then finds
 * the download, set-wallpaper and back buttons and gives each a debounced listener that forwards
 * to the matching activity method. Each button is kept on the returned unbinder so that unbind can
 * clear the fields and detach the listeners, and it can do so exactly once.
 */
package com.allanix.jk.wallpaper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DexPhotoActivity$$ViewBinder<T extends com.allanix.jk.wallpaper.DexPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each button view can be stored on it while the
    // listeners are being attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.multiple_actions, "field 'mActionMenu'");
    target.mActionMenu = finder.castView(view, R.id.multiple_actions, "field 'mActionMenu'");
    view = finder.findRequiredView(source, R.id.action_download, "method 'onBtnDownloadClick'");
    // This reference is what lets unbind remove the listener later; a listener that is never
    // stored here would stay attached.
    unbinder.actionDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDownloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_set_wallpaper, "method 'onBtnSetWallpaperClick'");
    unbinder.actionSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSetWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    unbinder.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.allanix.jk.wallpaper.DexPhotoActivity> implements Unbinder {
    private T target;

    View actionDownloadView;

    View actionSetWallpaperView;

    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first call, so a second unbind throws instead of touching
      // views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called only from unbind() while target is still non-null, so none of the stored views are
     * null here.
     */
    protected void unbind(T target) {
      target.mPager = null;
      target.mActionMenu = null;

      actionDownloadView.setOnClickListener(null);
      actionSetWallpaperView.setOnClickListener(null);
      btnBackView.setOnClickListener(null);
    }
  }
}
