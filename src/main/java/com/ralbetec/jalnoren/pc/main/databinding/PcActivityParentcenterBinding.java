/*
 * Binds the pc_activity_parentcenter layout to typed references for its nine required child views.
 * inflate builds the view tree from the layout resource, optionally adds it to a parent, and hands
 * it to bind. bind looks up each child by ID, casts the root to AutoRelativeLayout and calls the
 * private constructor. If any child is absent, bind stops at the first missing one and throws a
 * NullPointerException naming its resource. Every field is final and set once, so a binding keeps
 * pointing at the tree it was built from.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcActivityParentcenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot and getRootLayout both return it, the latter with its
   * concrete type.
   */
  private final AutoRelativeLayout rootView;

  public final FrameLayout childFragment;

  public final FrameLayout fullScreenChildFragment;

  public final ImageView ivBack;

  public final FrameLayout mainFragment;

  public final MainMenuRadioGroup menuGroup;

  public final AutoRelativeLayout menuTop;

  public final TabLayout tabMenuGroup;

  public final ImageView tabMenuShadow;

  public final AutoRelativeLayout viewRoot;

  private PcActivityParentcenterBinding(AutoRelativeLayout rootView,
      FrameLayout childFragment, FrameLayout fullScreenChildFragment,
      ImageView ivBack, FrameLayout mainFragment,
      MainMenuRadioGroup menuGroup, AutoRelativeLayout menuTop,
      TabLayout tabMenuGroup, ImageView tabMenuShadow,
      AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.childFragment = childFragment;
    this.fullScreenChildFragment = fullScreenChildFragment;
    this.ivBack = ivBack;
    this.mainFragment = mainFragment;
    this.menuGroup = menuGroup;
    this.menuTop = menuTop;
    this.tabMenuGroup = tabMenuGroup;
    this.tabMenuShadow = tabMenuShadow;
    this.viewRoot = viewRoot;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PcActivityParentcenterBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static PcActivityParentcenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so the root receives layout params suited to it;
    // attaching is always left to the next step. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.pc_activity_parentcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PcActivityParentcenterBinding bind(View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the return
    // inside is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.childFragment;
      FrameLayout childFragment = ViewBindings.findChildViewById(rootView, id);
      if (childFragment == null) {
        break missingId;
      }

      id = R.id.fullScreenChildFragment;
      FrameLayout fullScreenChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenChildFragment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.menuGroup;
      MainMenuRadioGroup menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menuTop;
      AutoRelativeLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.tabMenuGroup;
      TabLayout tabMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuGroup == null) {
        break missingId;
      }

      id = R.id.tabMenuShadow;
      ImageView tabMenuShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuShadow == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not an AutoRelativeLayout.
      return new PcActivityParentcenterBinding((AutoRelativeLayout) rootView, childFragment,
          fullScreenChildFragment, ivBack, mainFragment, menuGroup, menuTop, tabMenuGroup,
          tabMenuShadow, viewRoot);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing ivBack yields a
    // message ending in the qualified name of R.id.ivBack rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed as AutoRelativeLayout so callers need no cast.
   */
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
