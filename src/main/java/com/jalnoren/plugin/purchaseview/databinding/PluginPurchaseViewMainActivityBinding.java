/*
 * Binds the purchase view layout to typed fields. These cover the header, the middle and bottom
 * sections, the reward and purchase panels, their icons and the title, price and free-time texts.
 * inflate creates the tree, and bind resolves fifteen child views by id in the constructor's
 * parameter order. Between the reward background and top lookups, bind casts the root itself. The
 * first child it cannot find stops the scan and raises a NullPointerException naming that id;
 * otherwise every field is filled in.
 */
package com.jalnoren.plugin.purchaseview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.purchaseview.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PluginPurchaseViewMainActivityBinding implements ViewBinding {
    /**
     * Holds the same object as rootLayout and is the value getRoot() returns.
     */
    private final AutoRelativeLayout root;

    public final ImageView ivClose;

    public final ImageView ivKeyPurchase;

    public final ImageView ivKeyVideo;

    public final ImageView ivPurchaseIcon;

    public final ImageView ivVideoIcon;

    public final AutoLinearLayout layoutBottom;

    public final AutoRelativeLayout layoutFrame;

    public final AutoLinearLayout layoutMiddle;

    public final AutoRoundRelativeLayout layoutPurchase;

    public final AutoRoundRelativeLayout layoutReward;

    public final AutoRoundRelativeLayout layoutRewardBg;

    /**
     * Holds the layout's root view rather than a looked-up child, so it is identical to what
     * getRoot() returns.
     */
    public final AutoRelativeLayout rootLayout;

    public final AutoRelativeLayout layoutTop;

    public final AutoTextView tvFreeTime;

    public final AutoTextView tvPrice;

    public final AutoTextView tvTitle;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field is ever null and
     * the constructor needs no checks.
     */
    private PluginPurchaseViewMainActivityBinding(AutoRelativeLayout root,
            ImageView ivClose, ImageView ivKeyPurchase,
            ImageView ivKeyVideo, ImageView ivPurchaseIcon,
            ImageView ivVideoIcon, AutoLinearLayout layoutBottom,
            AutoRelativeLayout layoutFrame, AutoLinearLayout layoutMiddle,
            AutoRoundRelativeLayout layoutPurchase,
            AutoRoundRelativeLayout layoutReward,
            AutoRoundRelativeLayout layoutRewardBg,
            AutoRelativeLayout rootLayout, AutoRelativeLayout layoutTop,
            AutoTextView tvFreeTime, AutoTextView tvPrice,
            AutoTextView tvTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivKeyPurchase = ivKeyPurchase;
        this.ivKeyVideo = ivKeyVideo;
        this.ivPurchaseIcon = ivPurchaseIcon;
        this.ivVideoIcon = ivVideoIcon;
        this.layoutBottom = layoutBottom;
        this.layoutFrame = layoutFrame;
        this.layoutMiddle = layoutMiddle;
        this.layoutPurchase = layoutPurchase;
        this.layoutReward = layoutReward;
        this.layoutRewardBg = layoutRewardBg;
        this.rootLayout = rootLayout;
        this.layoutTop = layoutTop;
        this.tvFreeTime = tvFreeTime;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return root;
    }

    /**
     * Same as inflating with a null parent and no attaching, which gives a detached tree without
     * container layout params.
     */
    public static PluginPurchaseViewMainActivityBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PluginPurchaseViewMainActivityBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params, and attaching is done separately so bind
        // always sees the inflated root. Passing attachToParent as true requires a non-null
        // parent, or addView fails.
        View root = inflater.inflate(R.layout.plugin_purchase_view_main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PluginPurchaseViewMainActivityBinding bind(View rootView) {
        // Each lookup breaks out on the first missing view, leaving its id for the error message.
        int id;
        missingId: {
            // Only the first absent view in this sequence is reported. For example, if ivKeyVideo
            // and tvPrice are both absent, the scan stops at ivKeyVideo and the message names it
            // alone.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivKeyPurchase;
            ImageView ivKeyPurchase = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyPurchase == null) {
                break missingId;
            }

            id = R.id.ivKeyVideo;
            ImageView ivKeyVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyVideo == null) {
                break missingId;
            }

            id = R.id.ivPurchaseIcon;
            ImageView ivPurchaseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseIcon == null) {
                break missingId;
            }

            id = R.id.ivVideoIcon;
            ImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoIcon == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            AutoLinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutFrame;
            AutoRelativeLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
            if (layoutFrame == null) {
                break missingId;
            }

            id = R.id.layoutMiddle;
            AutoLinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = R.id.layoutPurchase;
            AutoRoundRelativeLayout layoutPurchase = ViewBindings.findChildViewById(rootView, id);
            if (layoutPurchase == null) {
                break missingId;
            }

            id = R.id.layoutReward;
            AutoRoundRelativeLayout layoutReward = ViewBindings.findChildViewById(rootView, id);
            if (layoutReward == null) {
                break missingId;
            }

            id = R.id.layoutRewardBg;
            AutoRoundRelativeLayout layoutRewardBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutRewardBg == null) {
                break missingId;
            }

            // The root is cast here, partway through the scan, with no id check. A root that is
            // not an AutoRelativeLayout throws ClassCastException at this step, before layoutTop
            // and the three text views are looked up.
            AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

            id = R.id.layoutTop;
            AutoRelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.tvFreeTime;
            AutoTextView tvFreeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTime == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            AutoTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // root and rootLayout receive the same object, once through a fresh cast and once
            // through the local variable.
            return new PluginPurchaseViewMainActivityBinding((AutoRelativeLayout) rootView, ivClose,
                    ivKeyPurchase, ivKeyVideo, ivPurchaseIcon, ivVideoIcon, layoutBottom,
                    layoutFrame, layoutMiddle, layoutPurchase, layoutReward, layoutRewardBg,
                    rootLayout, layoutTop, tvFreeTime, tvPrice, tvTitle);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
