/*
 * Binds the views of the layout_magic_view_foreign_vertical layout into typed final fields.
 * inflate loads the layout and passes its root to bind. bind looks up twenty-five required
 * children by ID in a fixed order and either builds the binding or throws, naming the first absent
 * one. The constructor is private, so every instance comes from bind and every field is non-null.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.magicview.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutMagicViewForeignVerticalBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the passed view to AutoRelativeLayout, so a layout
   * with a different root type fails with ClassCastException.
   */
  private final AutoRelativeLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor; if a child view is
   * replaced later, the binding keeps pointing at the old one.
   */
  public final AutoLinearLayout adTag;

  public final AutoTextView busAdTag;

  public final AutoRelativeLayout cardViewRL;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class under this ID.
   */
  public final View ivParentCenter;

  public final ImageView ivPurchaseEnter;

  public final AutoLinearLayout llMenuContent;

  /**
   * Each numbered image below has a matching Layout field, bound from the same ID with _layout
   * appended, so each numbered slot needs both IDs present in the layout.
   */
  public final AutoLinearLayout magicViewAppIconFourLayout;

  public final ImageView magicViewAppIconImg1;

  public final AutoRelativeLayout magicViewAppIconImg1Layout;

  public final ImageView magicViewAppIconImg2;

  public final AutoRelativeLayout magicViewAppIconImg2Layout;

  public final ImageView magicViewAppIconImg3;

  public final AutoRelativeLayout magicViewAppIconImg3Layout;

  public final ImageView magicViewAppIconImg4;

  public final AutoRelativeLayout magicViewAppIconImg4Layout;

  public final ImageView magicViewAppIconImgDownArrow;

  public final AutoLinearLayout magicViewAppIconOneLayout;

  /**
   * magic_view_bus_and_4logo_layout, magic_view_bus_icon and magic_view_bus_icon_layout are three
   * separate required IDs; removing any one of them from the layout makes bind throw.
   */
  public final AutoRelativeLayout magicViewBusAnd4logoLayout;

  public final ImageView magicViewBusIcon;

  public final AutoRelativeLayout magicViewBusIconLayout;

  /**
   * The numbered tag images are looked up separately from the numbered icon images, so each of the
   * four tag IDs must also exist in the layout.
   */
  public final ImageView magicViewIconTag1;

  public final ImageView magicViewIconTag2;

  public final ImageView magicViewIconTag3;

  public final ImageView magicViewIconTag4;

  public final ImageView magicViewIconTagSingle;

  /**
   * Takes views already resolved and null-checked by bind and does no lookups or checks itself;
   * being private, it is reached only through bind.
   */
  private LayoutMagicViewForeignVerticalBinding(AutoRelativeLayout rootView,
      AutoLinearLayout adTag, AutoTextView busAdTag,
      AutoRelativeLayout cardViewRL, View ivParentCenter,
      ImageView ivPurchaseEnter, AutoLinearLayout llMenuContent,
      AutoLinearLayout magicViewAppIconFourLayout,
      ImageView magicViewAppIconImg1,
      AutoRelativeLayout magicViewAppIconImg1Layout,
      ImageView magicViewAppIconImg2,
      AutoRelativeLayout magicViewAppIconImg2Layout,
      ImageView magicViewAppIconImg3,
      AutoRelativeLayout magicViewAppIconImg3Layout,
      ImageView magicViewAppIconImg4,
      AutoRelativeLayout magicViewAppIconImg4Layout,
      ImageView magicViewAppIconImgDownArrow,
      AutoLinearLayout magicViewAppIconOneLayout,
      AutoRelativeLayout magicViewBusAnd4logoLayout, ImageView magicViewBusIcon,
      AutoRelativeLayout magicViewBusIconLayout, ImageView magicViewIconTag1,
      ImageView magicViewIconTag2, ImageView magicViewIconTag3,
      ImageView magicViewIconTag4, ImageView magicViewIconTagSingle) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.busAdTag = busAdTag;
    this.cardViewRL = cardViewRL;
    this.ivParentCenter = ivParentCenter;
    this.ivPurchaseEnter = ivPurchaseEnter;
    this.llMenuContent = llMenuContent;
    this.magicViewAppIconFourLayout = magicViewAppIconFourLayout;
    this.magicViewAppIconImg1 = magicViewAppIconImg1;
    this.magicViewAppIconImg1Layout = magicViewAppIconImg1Layout;
    this.magicViewAppIconImg2 = magicViewAppIconImg2;
    this.magicViewAppIconImg2Layout = magicViewAppIconImg2Layout;
    this.magicViewAppIconImg3 = magicViewAppIconImg3;
    this.magicViewAppIconImg3Layout = magicViewAppIconImg3Layout;
    this.magicViewAppIconImg4 = magicViewAppIconImg4;
    this.magicViewAppIconImg4Layout = magicViewAppIconImg4Layout;
    this.magicViewAppIconImgDownArrow = magicViewAppIconImgDownArrow;
    this.magicViewAppIconOneLayout = magicViewAppIconOneLayout;
    this.magicViewBusAnd4logoLayout = magicViewBusAnd4logoLayout;
    this.magicViewBusIcon = magicViewBusIcon;
    this.magicViewBusIconLayout = magicViewBusIconLayout;
    this.magicViewIconTag1 = magicViewIconTag1;
    this.magicViewIconTag2 = magicViewIconTag2;
    this.magicViewIconTag3 = magicViewIconTag3;
    this.magicViewIconTag4 = magicViewIconTag4;
    this.magicViewIconTagSingle = magicViewIconTagSingle;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    // Narrows ViewBinding's View return type, so callers get the AutoRelativeLayout without
    // casting.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: no container supplies layout params and nothing is
   * attached.
   */
  public static LayoutMagicViewForeignVerticalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMagicViewForeignVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only supplies layout params and the view is
    // added on the next lines; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in a thrown NullPointerException rather than a null return, so a returned
   * binding always holds all twenty-five children.
   */
  public static LayoutMagicViewForeignVerticalBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup and the block is left on the first null, so after a
    // break it still holds the failing ID. For example, if iv_purchase_enter is absent, the four
    // views before it were found, the twenty after it are never looked up, and the message names
    // iv_purchase_enter.
    missingId: {
      id = R.id.ad_tag;
      // Each cast assumes the layout declares that class for the ID; a mismatched class fails with
      // ClassCastException rather than with the missing-view message.
      AutoLinearLayout adTag = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.busAdTag;
      AutoTextView busAdTag = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (busAdTag == null) {
        break missingId;
      }

      id = R.id.cardViewRL;
      AutoRelativeLayout cardViewRL = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardViewRL == null) {
        break missingId;
      }

      id = R.id.ivParentCenter;
      // No cast here, matching the field's plain View type.
      View ivParentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivParentCenter == null) {
        break missingId;
      }

      id = R.id.iv_purchase_enter;
      ImageView ivPurchaseEnter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseEnter == null) {
        break missingId;
      }

      id = R.id.llMenuContent;
      AutoLinearLayout llMenuContent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMenuContent == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_four_layout;
      AutoLinearLayout magicViewAppIconFourLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconFourLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1;
      ImageView magicViewAppIconImg1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout;
      AutoRelativeLayout magicViewAppIconImg1Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2;
      ImageView magicViewAppIconImg2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout;
      AutoRelativeLayout magicViewAppIconImg2Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3;
      ImageView magicViewAppIconImg3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout;
      AutoRelativeLayout magicViewAppIconImg3Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4;
      ImageView magicViewAppIconImg4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout;
      AutoRelativeLayout magicViewAppIconImg4Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img_down_arrow;
      ImageView magicViewAppIconImgDownArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImgDownArrow == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_one_layout;
      AutoLinearLayout magicViewAppIconOneLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconOneLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_and_4logo_layout;
      AutoRelativeLayout magicViewBusAnd4logoLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusAnd4logoLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon;
      ImageView magicViewBusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIcon == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon_layout;
      AutoRelativeLayout magicViewBusIconLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIconLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1;
      ImageView magicViewIconTag1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2;
      ImageView magicViewIconTag2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3;
      ImageView magicViewIconTag3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4;
      ImageView magicViewIconTag4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4 == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds have all twenty-five checks passed, so the constructor
      // runs.
      id = R.id.magic_view_icon_tag_single;
      ImageView magicViewIconTagSingle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTagSingle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, so a swap would still compile and bind the wrong view to a field.
      return new LayoutMagicViewForeignVerticalBinding((AutoRelativeLayout) rootView, adTag,
          busAdTag, cardViewRL, ivParentCenter, ivPurchaseEnter, llMenuContent,
          magicViewAppIconFourLayout, magicViewAppIconImg1, magicViewAppIconImg1Layout,
          magicViewAppIconImg2, magicViewAppIconImg2Layout, magicViewAppIconImg3,
          magicViewAppIconImg3Layout, magicViewAppIconImg4, magicViewAppIconImg4Layout,
          magicViewAppIconImgDownArrow, magicViewAppIconOneLayout, magicViewBusAnd4logoLayout,
          magicViewBusIcon, magicViewBusIconLayout, magicViewIconTag1, magicViewIconTag2,
          magicViewIconTag3, magicViewIconTag4, magicViewIconTagSingle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // the readable ID name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
