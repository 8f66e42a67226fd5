/*
 * Gives typed access to the views in the layout_magic_view_foreign_landscape layout, so callers
 * can reach each one without calling findViewById again. Either inflate overload builds the view
 * tree from that layout, adds it to a parent if asked, and hands the root to bind. bind looks up
 * every required id under the root in a fixed order and passes all the found views to the private
 * constructor. If any lookup fails, bind throws a NullPointerException naming the first missing id
 * rather than returning a partly filled binding. Every field is final and set once, so a binding
 * never changes after it is built.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.magicview.R;
import com.jalnoren.widget.image.BBImageView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutMagicViewForeignLandscapeBinding implements ViewBinding {
  /**
   * The view the layout inflates to, exposed only through getRoot. Its type is fixed by the cast
   * in bind, so the layout's root element must be an AutoRelativeLayout or a subclass.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Each public field holds the descendant whose id is the snake_case form of its name, as passed
   * to findChildViewById in bind. For example, adTag comes from R.id.ad_tag.
   */
  @NonNull
  public final AutoTextView adTag;

  @NonNull
  public final AutoRelativeLayout adTagLayout;

  @NonNull
  public final AutoRelativeLayout bottomPadding;

  /**
   * Found under R.id.busAdTag, which is already camelCase, so the field keeps that spelling rather
   * than converting from snake_case.
   */
  @NonNull
  public final AutoTextView busAdTag;

  /**
   * A ConstraintLayout Barrier is a helper view that positions itself from the edges of the views
   * it references. It is bound like any other view, so it must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final Barrier busBarrier;

  /**
   * Found under R.id.cardViewRL. The trailing "RL" becomes "Rl" in the field name, so searching
   * the code for the id text will not match this field.
   */
  @NonNull
  public final AutoRelativeLayout cardViewRl;

  /**
   * A second Barrier, found under R.id.icon_barrier. It is held separately from busBarrier, and
   * each must be present.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView ivCustomIcon;

  @NonNull
  public final ImageView ivParentCenter;

  @NonNull
  public final ImageView ivPurchaseEnter;

  /**
   * The only field typed as BBImageView rather than ImageView. The view with id iv_subscribe_enter
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBImageView ivSubscribeEnter;

  @NonNull
  public final AutoLinearLayout llLeftButton;

  @NonNull
  public final AutoLinearLayout llMenuContent;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconBg;

  /**
   * The icon fields come in groups by suffix. The unsuffixed set has images Img1 to Img4, the Five
   * set has Img1 to Img5, the Three set has Img1 to Img3, and the Two set has Img1 to Img2. Each
   * image has a matching Layout field and, except Img4 in the unsuffixed set, a matching IconTag
   * field.
   */
  @NonNull
  public final AutoLinearLayout magicViewAppIconFiveLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconFourLayout;

  /**
   * Unsuffixed image slots Img1 to Img4 pair with magicViewAppIconImgNLayout and magicViewIconTagN
   * of the same number.
   */
  @NonNull
  public final ImageView magicViewAppIconImg1;

  @NonNull
  public final ImageView magicViewAppIconImg1Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutThree;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg1LayoutTwo;

  @NonNull
  public final ImageView magicViewAppIconImg1Three;

  @NonNull
  public final ImageView magicViewAppIconImg1Two;

  @NonNull
  public final ImageView magicViewAppIconImg2;

  @NonNull
  public final ImageView magicViewAppIconImg2Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutThree;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg2LayoutTwo;

  @NonNull
  public final ImageView magicViewAppIconImg2Three;

  @NonNull
  public final ImageView magicViewAppIconImg2Two;

  @NonNull
  public final ImageView magicViewAppIconImg3;

  @NonNull
  public final ImageView magicViewAppIconImg3Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3LayoutFive;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg3LayoutThree;

  @NonNull
  public final ImageView magicViewAppIconImg3Three;

  @NonNull
  public final ImageView magicViewAppIconImg4;

  @NonNull
  public final ImageView magicViewAppIconImg4Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg4Layout;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg4LayoutFive;

  @NonNull
  public final ImageView magicViewAppIconImg5Five;

  @NonNull
  public final AutoRelativeLayout magicViewAppIconImg5LayoutFive;

  /**
   * Found under R.id.magic_view_app_icon_img_down_arrow. It is checked after the numbered images,
   * so its absence is reported only if all of those were found.
   */
  @NonNull
  public final ImageView magicViewAppIconImgDownArrow;

  @NonNull
  public final AutoLinearLayout magicViewAppIconOneLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconThreeLayout;

  @NonNull
  public final AutoLinearLayout magicViewAppIconTwoLayout;

  /**
   * Found under R.id.magic_view_bus_and_4logo_layout. The digit inside the id stays as-is in the
   * field name.
   */
  @NonNull
  public final AutoRelativeLayout magicViewBusAnd4logoLayout;

  @NonNull
  public final ImageView magicViewBusIcon;

  @NonNull
  public final AutoRelativeLayout magicViewBusIconLayout;

  /**
   * The tag images follow the same suffix groups as the icon images. The unsuffixed set runs 1 to
   * 4, Five runs 1 to 5, Three runs 1 to 3, Two runs 1 to 2, and magicViewIconTagSingle stands
   * alone.
   */
  @NonNull
  public final ImageView magicViewIconTag1;

  @NonNull
  public final ImageView magicViewIconTag1Five;

  @NonNull
  public final ImageView magicViewIconTag1Three;

  @NonNull
  public final ImageView magicViewIconTag1Two;

  @NonNull
  public final ImageView magicViewIconTag2;

  @NonNull
  public final ImageView magicViewIconTag2Five;

  @NonNull
  public final ImageView magicViewIconTag2Three;

  @NonNull
  public final ImageView magicViewIconTag2Two;

  @NonNull
  public final ImageView magicViewIconTag3;

  @NonNull
  public final ImageView magicViewIconTag3Five;

  @NonNull
  public final ImageView magicViewIconTag3Three;

  @NonNull
  public final ImageView magicViewIconTag4;

  @NonNull
  public final ImageView magicViewIconTag4Five;

  @NonNull
  public final ImageView magicViewIconTag5Five;

  @NonNull
  public final ImageView magicViewIconTagSingle;

  @NonNull
  public final AutoRelativeLayout magicViewRateLayout;

  @NonNull
  public final AutoRelativeLayout ownAdRl;

  /**
   * Only bind calls this. The parameter order must match the argument list at the return in bind
   * exactly. Many neighbouring parameters share a type (ImageView or AutoRelativeLayout), so
   * swapping two arguments would still compile but would store the wrong view in a field.
   */
  private LayoutMagicViewForeignLandscapeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView adTag, @NonNull AutoRelativeLayout adTagLayout,
      @NonNull AutoRelativeLayout bottomPadding, @NonNull AutoTextView busAdTag,
      @NonNull Barrier busBarrier, @NonNull AutoRelativeLayout cardViewRl,
      @NonNull Barrier iconBarrier, @NonNull ImageView ivCustomIcon,
      @NonNull ImageView ivParentCenter, @NonNull ImageView ivPurchaseEnter,
      @NonNull BBImageView ivSubscribeEnter, @NonNull AutoLinearLayout llLeftButton,
      @NonNull AutoLinearLayout llMenuContent, @NonNull AutoRelativeLayout magicViewAppIconBg,
      @NonNull AutoLinearLayout magicViewAppIconFiveLayout,
      @NonNull AutoLinearLayout magicViewAppIconFourLayout,
      @NonNull ImageView magicViewAppIconImg1, @NonNull ImageView magicViewAppIconImg1Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg1Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutThree,
      @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutTwo,
      @NonNull ImageView magicViewAppIconImg1Three, @NonNull ImageView magicViewAppIconImg1Two,
      @NonNull ImageView magicViewAppIconImg2, @NonNull ImageView magicViewAppIconImg2Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg2Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutThree,
      @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutTwo,
      @NonNull ImageView magicViewAppIconImg2Three, @NonNull ImageView magicViewAppIconImg2Two,
      @NonNull ImageView magicViewAppIconImg3, @NonNull ImageView magicViewAppIconImg3Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg3Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutFive,
      @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutThree,
      @NonNull ImageView magicViewAppIconImg3Three, @NonNull ImageView magicViewAppIconImg4,
      @NonNull ImageView magicViewAppIconImg4Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg4Layout,
      @NonNull AutoRelativeLayout magicViewAppIconImg4LayoutFive,
      @NonNull ImageView magicViewAppIconImg5Five,
      @NonNull AutoRelativeLayout magicViewAppIconImg5LayoutFive,
      @NonNull ImageView magicViewAppIconImgDownArrow,
      @NonNull AutoLinearLayout magicViewAppIconOneLayout,
      @NonNull AutoLinearLayout magicViewAppIconThreeLayout,
      @NonNull AutoLinearLayout magicViewAppIconTwoLayout,
      @NonNull AutoRelativeLayout magicViewBusAnd4logoLayout,
      @NonNull ImageView magicViewBusIcon, @NonNull AutoRelativeLayout magicViewBusIconLayout,
      @NonNull ImageView magicViewIconTag1, @NonNull ImageView magicViewIconTag1Five,
      @NonNull ImageView magicViewIconTag1Three, @NonNull ImageView magicViewIconTag1Two,
      @NonNull ImageView magicViewIconTag2, @NonNull ImageView magicViewIconTag2Five,
      @NonNull ImageView magicViewIconTag2Three, @NonNull ImageView magicViewIconTag2Two,
      @NonNull ImageView magicViewIconTag3, @NonNull ImageView magicViewIconTag3Five,
      @NonNull ImageView magicViewIconTag3Three, @NonNull ImageView magicViewIconTag4,
      @NonNull ImageView magicViewIconTag4Five, @NonNull ImageView magicViewIconTag5Five,
      @NonNull ImageView magicViewIconTagSingle, @NonNull AutoRelativeLayout magicViewRateLayout,
      @NonNull AutoRelativeLayout ownAdRl) {
    // Stores the root. Every assignment below copies a parameter into the public field of the same
    // name, with no checks, because bind has already rejected nulls.
    this.rootView = rootView;
    this.adTag = adTag;
    this.adTagLayout = adTagLayout;
    this.bottomPadding = bottomPadding;
    this.busAdTag = busAdTag;
    this.busBarrier = busBarrier;
    this.cardViewRl = cardViewRl;
    this.iconBarrier = iconBarrier;
    this.ivCustomIcon = ivCustomIcon;
    this.ivParentCenter = ivParentCenter;
    this.ivPurchaseEnter = ivPurchaseEnter;
    this.ivSubscribeEnter = ivSubscribeEnter;
    this.llLeftButton = llLeftButton;
    this.llMenuContent = llMenuContent;
    this.magicViewAppIconBg = magicViewAppIconBg;
    this.magicViewAppIconFiveLayout = magicViewAppIconFiveLayout;
    this.magicViewAppIconFourLayout = magicViewAppIconFourLayout;
    this.magicViewAppIconImg1 = magicViewAppIconImg1;
    this.magicViewAppIconImg1Five = magicViewAppIconImg1Five;
    this.magicViewAppIconImg1Layout = magicViewAppIconImg1Layout;
    this.magicViewAppIconImg1LayoutFive = magicViewAppIconImg1LayoutFive;
    this.magicViewAppIconImg1LayoutThree = magicViewAppIconImg1LayoutThree;
    this.magicViewAppIconImg1LayoutTwo = magicViewAppIconImg1LayoutTwo;
    this.magicViewAppIconImg1Three = magicViewAppIconImg1Three;
    this.magicViewAppIconImg1Two = magicViewAppIconImg1Two;
    this.magicViewAppIconImg2 = magicViewAppIconImg2;
    this.magicViewAppIconImg2Five = magicViewAppIconImg2Five;
    this.magicViewAppIconImg2Layout = magicViewAppIconImg2Layout;
    this.magicViewAppIconImg2LayoutFive = magicViewAppIconImg2LayoutFive;
    this.magicViewAppIconImg2LayoutThree = magicViewAppIconImg2LayoutThree;
    this.magicViewAppIconImg2LayoutTwo = magicViewAppIconImg2LayoutTwo;
    this.magicViewAppIconImg2Three = magicViewAppIconImg2Three;
    this.magicViewAppIconImg2Two = magicViewAppIconImg2Two;
    this.magicViewAppIconImg3 = magicViewAppIconImg3;
    this.magicViewAppIconImg3Five = magicViewAppIconImg3Five;
    this.magicViewAppIconImg3Layout = magicViewAppIconImg3Layout;
    this.magicViewAppIconImg3LayoutFive = magicViewAppIconImg3LayoutFive;
    this.magicViewAppIconImg3LayoutThree = magicViewAppIconImg3LayoutThree;
    this.magicViewAppIconImg3Three = magicViewAppIconImg3Three;
    this.magicViewAppIconImg4 = magicViewAppIconImg4;
    this.magicViewAppIconImg4Five = magicViewAppIconImg4Five;
    this.magicViewAppIconImg4Layout = magicViewAppIconImg4Layout;
    this.magicViewAppIconImg4LayoutFive = magicViewAppIconImg4LayoutFive;
    this.magicViewAppIconImg5Five = magicViewAppIconImg5Five;
    this.magicViewAppIconImg5LayoutFive = magicViewAppIconImg5LayoutFive;
    this.magicViewAppIconImgDownArrow = magicViewAppIconImgDownArrow;
    this.magicViewAppIconOneLayout = magicViewAppIconOneLayout;
    this.magicViewAppIconThreeLayout = magicViewAppIconThreeLayout;
    this.magicViewAppIconTwoLayout = magicViewAppIconTwoLayout;
    this.magicViewBusAnd4logoLayout = magicViewBusAnd4logoLayout;
    this.magicViewBusIcon = magicViewBusIcon;
    this.magicViewBusIconLayout = magicViewBusIconLayout;
    this.magicViewIconTag1 = magicViewIconTag1;
    this.magicViewIconTag1Five = magicViewIconTag1Five;
    this.magicViewIconTag1Three = magicViewIconTag1Three;
    this.magicViewIconTag1Two = magicViewIconTag1Two;
    this.magicViewIconTag2 = magicViewIconTag2;
    this.magicViewIconTag2Five = magicViewIconTag2Five;
    this.magicViewIconTag2Three = magicViewIconTag2Three;
    this.magicViewIconTag2Two = magicViewIconTag2Two;
    this.magicViewIconTag3 = magicViewIconTag3;
    this.magicViewIconTag3Five = magicViewIconTag3Five;
    this.magicViewIconTag3Three = magicViewIconTag3Three;
    this.magicViewIconTag4 = magicViewIconTag4;
    this.magicViewIconTag4Five = magicViewIconTag4Five;
    this.magicViewIconTag5Five = magicViewIconTag5Five;
    this.magicViewIconTagSingle = magicViewIconTagSingle;
    this.magicViewRateLayout = magicViewRateLayout;
    this.ownAdRl = ownAdRl;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to AutoRelativeLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container to build LayoutParams from. The
   * layout attributes on the root element are not applied until the caller adds the root to a
   * container. The result is never attached anywhere.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used to build the root's LayoutParams. Attaching happens only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, because with true LayoutInflater.inflate
    // returns the parent instead of the layout root, and bind needs the layout root. Passing
    // parent still lets the inflater create LayoutParams that suit that parent.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_landscape, parent, false);
    // With attachToParent true and a null parent, the call below throws NullPointerException
    // before any binding is made.
    if (attachToParent) {
      // Adds the root as the parent's last child, using the LayoutParams the inflater already
      // built from parent.
      parent.addView(root);
    }
    // Runs after the attach step, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, including one inflated elsewhere.
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, and
   * returns null when rootView is not a ViewGroup. In that case the first lookup fails and the
   * method throws.
   */
  @NonNull
  public static LayoutMagicViewForeignLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A normal pass through this block returns at the constructor call. Control reaches the code
    // after the block only through a break, and then id still holds the id that failed.
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported. For example, if
      // both ad_tag and own_ad_rl are missing, the message names ad_tag, because it is checked
      // first and the search stops there.
      id = R.id.ad_tag;
      // findChildViewById returns a generic type that is cast to the declared local type here. A
      // view with the right id but an unrelated class throws ClassCastException, not the
      // NullPointerException below.
      AutoTextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.ad_tag_layout;
      AutoRelativeLayout adTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTagLayout == null) {
        break missingId;
      }

      id = R.id.bottom_padding;
      AutoRelativeLayout bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.busAdTag;
      AutoTextView busAdTag = ViewBindings.findChildViewById(rootView, id);
      if (busAdTag == null) {
        break missingId;
      }

      // A Barrier counts as a required view like the others. Removing it from the layout makes
      // every bind fail at this point.
      id = R.id.bus_barrier;
      Barrier busBarrier = ViewBindings.findChildViewById(rootView, id);
      if (busBarrier == null) {
        break missingId;
      }

      id = R.id.cardViewRL;
      AutoRelativeLayout cardViewRl = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRl == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.iv_custom_icon;
      ImageView ivCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomIcon == null) {
        break missingId;
      }

      id = R.id.ivParentCenter;
      ImageView ivParentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivParentCenter == null) {
        break missingId;
      }

      id = R.id.iv_purchase_enter;
      ImageView ivPurchaseEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseEnter == null) {
        break missingId;
      }

      // The local is typed BBImageView, so the view found under this id must be that class. A
      // plain ImageView with the same id throws ClassCastException here.
      id = R.id.iv_subscribe_enter;
      BBImageView ivSubscribeEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeEnter == null) {
        break missingId;
      }

      id = R.id.ll_left_button;
      AutoLinearLayout llLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (llLeftButton == null) {
        break missingId;
      }

      id = R.id.llMenuContent;
      AutoLinearLayout llMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContent == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_bg;
      AutoRelativeLayout magicViewAppIconBg = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconBg == null) {
        break missingId;
      }

      // The group container layouts (Five, Four, then One, Three and Two further down) are each
      // required, even though a given screen may show only one group.
      id = R.id.magic_view_app_icon_five_layout;
      AutoLinearLayout magicViewAppIconFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconFiveLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_four_layout;
      AutoLinearLayout magicViewAppIconFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconFourLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1;
      ImageView magicViewAppIconImg1 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_five;
      ImageView magicViewAppIconImg1Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout;
      AutoRelativeLayout magicViewAppIconImg1Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_five;
      AutoRelativeLayout magicViewAppIconImg1LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_three;
      AutoRelativeLayout magicViewAppIconImg1LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_layout_two;
      AutoRelativeLayout magicViewAppIconImg1LayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1LayoutTwo == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_three;
      ImageView magicViewAppIconImg1Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img1_two;
      ImageView magicViewAppIconImg1Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg1Two == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2;
      ImageView magicViewAppIconImg2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_five;
      ImageView magicViewAppIconImg2Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout;
      AutoRelativeLayout magicViewAppIconImg2Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_five;
      AutoRelativeLayout magicViewAppIconImg2LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_three;
      AutoRelativeLayout magicViewAppIconImg2LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_layout_two;
      AutoRelativeLayout magicViewAppIconImg2LayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2LayoutTwo == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_three;
      ImageView magicViewAppIconImg2Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img2_two;
      ImageView magicViewAppIconImg2Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg2Two == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3;
      ImageView magicViewAppIconImg3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_five;
      ImageView magicViewAppIconImg3Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout;
      AutoRelativeLayout magicViewAppIconImg3Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout_five;
      AutoRelativeLayout magicViewAppIconImg3LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_layout_three;
      AutoRelativeLayout magicViewAppIconImg3LayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3LayoutThree == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img3_three;
      ImageView magicViewAppIconImg3Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg3Three == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4;
      ImageView magicViewAppIconImg4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4 == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_five;
      ImageView magicViewAppIconImg4Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout;
      AutoRelativeLayout magicViewAppIconImg4Layout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4Layout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img4_layout_five;
      AutoRelativeLayout magicViewAppIconImg4LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg4LayoutFive == null) {
        break missingId;
      }

      // Img5 exists only in the Five group, so this lookup and the next have no counterpart in the
      // other groups.
      id = R.id.magic_view_app_icon_img5_five;
      ImageView magicViewAppIconImg5Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg5Five == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img5_layout_five;
      AutoRelativeLayout magicViewAppIconImg5LayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImg5LayoutFive == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_img_down_arrow;
      ImageView magicViewAppIconImgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconImgDownArrow == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_one_layout;
      AutoLinearLayout magicViewAppIconOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconOneLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_three_layout;
      AutoLinearLayout magicViewAppIconThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconThreeLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_app_icon_two_layout;
      AutoLinearLayout magicViewAppIconTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewAppIconTwoLayout == null) {
        break missingId;
      }

      // Checked before the bus icon and its layout, so if all three are missing, this id is the
      // one reported.
      id = R.id.magic_view_bus_and_4logo_layout;
      AutoRelativeLayout magicViewBusAnd4logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusAnd4logoLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon;
      ImageView magicViewBusIcon = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIcon == null) {
        break missingId;
      }

      id = R.id.magic_view_bus_icon_layout;
      AutoRelativeLayout magicViewBusIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewBusIconLayout == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1;
      ImageView magicViewIconTag1 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_five;
      ImageView magicViewIconTag1Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_three;
      ImageView magicViewIconTag1Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_1_two;
      ImageView magicViewIconTag1Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag1Two == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2;
      ImageView magicViewIconTag2 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_five;
      ImageView magicViewIconTag2Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_three;
      ImageView magicViewIconTag2Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_2_two;
      ImageView magicViewIconTag2Two = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag2Two == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3;
      ImageView magicViewIconTag3 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3_five;
      ImageView magicViewIconTag3Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_3_three;
      ImageView magicViewIconTag3Three = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag3Three == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4;
      ImageView magicViewIconTag4 = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4 == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_4_five;
      ImageView magicViewIconTag4Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag4Five == null) {
        break missingId;
      }

      id = R.id.magic_view_icon_tag_5_five;
      ImageView magicViewIconTag5Five = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTag5Five == null) {
        break missingId;
      }

      // The standalone tag image, outside the numbered groups. It is required like the rest.
      id = R.id.magic_view_icon_tag_single;
      ImageView magicViewIconTagSingle = ViewBindings.findChildViewById(rootView, id);
      if (magicViewIconTagSingle == null) {
        break missingId;
      }

      id = R.id.magic_view_rate_layout;
      AutoRelativeLayout magicViewRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicViewRateLayout == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, every required view has been found and the block returns
      // instead of falling through.
      id = R.id.own_ad_rl;
      AutoRelativeLayout ownAdRl = ViewBindings.findChildViewById(rootView, id);
      if (ownAdRl == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups succeed. A root that is a ViewGroup
      // holding every id but is not an AutoRelativeLayout therefore fails here with
      // ClassCastException.
      return new LayoutMagicViewForeignLandscapeBinding((AutoRelativeLayout) rootView, adTag,
          adTagLayout, bottomPadding, busAdTag, busBarrier, cardViewRl, iconBarrier, ivCustomIcon,
          ivParentCenter, ivPurchaseEnter, ivSubscribeEnter, llLeftButton, llMenuContent,
          magicViewAppIconBg, magicViewAppIconFiveLayout, magicViewAppIconFourLayout,
          magicViewAppIconImg1, magicViewAppIconImg1Five, magicViewAppIconImg1Layout,
          magicViewAppIconImg1LayoutFive, magicViewAppIconImg1LayoutThree,
          magicViewAppIconImg1LayoutTwo, magicViewAppIconImg1Three, magicViewAppIconImg1Two,
          magicViewAppIconImg2, magicViewAppIconImg2Five, magicViewAppIconImg2Layout,
          magicViewAppIconImg2LayoutFive, magicViewAppIconImg2LayoutThree,
          magicViewAppIconImg2LayoutTwo, magicViewAppIconImg2Three, magicViewAppIconImg2Two,
          magicViewAppIconImg3, magicViewAppIconImg3Five, magicViewAppIconImg3Layout,
          magicViewAppIconImg3LayoutFive, magicViewAppIconImg3LayoutThree,
          magicViewAppIconImg3Three, magicViewAppIconImg4, magicViewAppIconImg4Five,
          magicViewAppIconImg4Layout, magicViewAppIconImg4LayoutFive, magicViewAppIconImg5Five,
          magicViewAppIconImg5LayoutFive, magicViewAppIconImgDownArrow, magicViewAppIconOneLayout,
          magicViewAppIconThreeLayout, magicViewAppIconTwoLayout, magicViewBusAnd4logoLayout,
          magicViewBusIcon, magicViewBusIconLayout, magicViewIconTag1, magicViewIconTag1Five,
          magicViewIconTag1Three, magicViewIconTag1Two, magicViewIconTag2, magicViewIconTag2Five,
          magicViewIconTag2Three, magicViewIconTag2Two, magicViewIconTag3, magicViewIconTag3Five,
          magicViewIconTag3Three, magicViewIconTag4, magicViewIconTag4Five,
          magicViewIconTag5Five, magicViewIconTagSingle, magicViewRateLayout, ownAdRl);
    }
    // Converts the numeric id that caused the break into its resource name through the root's
    // Resources, so the message names the id rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException whose message ends with the resolved name. Callers that
    // catch it learn only the first missing view, not every missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
