/*
 * Binds UserAddressBookSearchActivity to its layout: the constructor looks up the search view and
 * the refresh list under a source view and stores them in the activity's fields, and unbind sets
 * those fields back to null. The binder keeps a reference to the activity until unbind runs, and
 * it can be unbound only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchViewNoIcon;

public class UserAddressBookSearchActivity_ViewBinding implements Unbinder {
  private UserAddressBookSearchActivity target;

  @UiThread
  public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewNoIcon.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressBookSearchActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here and does not null
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshRecyclerView = null;
  }
}
