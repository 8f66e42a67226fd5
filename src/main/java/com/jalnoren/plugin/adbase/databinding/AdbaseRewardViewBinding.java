/*
 * Binds the adbase_reward_view layout: an AutoRelativeLayout root plus fourteen required
 * descendants, mixing plain framework views with Auto layout widgets. Both inflate overloads
 * create the root unattached and funnel into bind, the only place instances are built. bind
 * resolves each id in a fixed order, stops at the first miss with a NullPointerException naming
 * it, and otherwise returns a binding with every field non-null and fixed from then on.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdbaseRewardViewBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView adIv;

    /**
     * A plain RelativeLayout rather than an Auto variant. The lookup's declared type decides the
     * cast, so the view under ad_media must be a RelativeLayout or one of its subclasses.
     */
    @NonNull
    public final RelativeLayout adMedia;

    @NonNull
    public final ImageView adTipIv;

    @NonNull
    public final AutoRelativeLayout alContain;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final AutoLinearLayout llClick;

    @NonNull
    public final AutoLinearLayout llClose;

    @NonNull
    public final AutoRoundLinearLayout llCloseSplit;

    @NonNull
    public final AutoFrameLayout llEmpty;

    @NonNull
    public final AutoRelativeLayout rlTitleBar;

    @NonNull
    public final AutoTextView tvClose;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private; bind invokes it only after all fourteen lookups succeed, so no field is ever null.
     */
    private AdbaseRewardViewBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView adIv,
            @NonNull RelativeLayout adMedia, @NonNull ImageView adTipIv,
            @NonNull AutoRelativeLayout alContain, @NonNull ImageView bgIv,
            @NonNull ImageView ivBack, @NonNull ImageView ivClose,
            @NonNull AutoLinearLayout llClick, @NonNull AutoLinearLayout llClose,
            @NonNull AutoRoundLinearLayout llCloseSplit, @NonNull AutoFrameLayout llEmpty,
            @NonNull AutoRelativeLayout rlTitleBar, @NonNull AutoTextView tvClose,
            @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.adIv = adIv;
        this.adMedia = adMedia;
        this.adTipIv = adTipIv;
        this.alContain = alContain;
        this.bgIv = bgIv;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.llClick = llClick;
        this.llClose = llClose;
        this.llCloseSplit = llCloseSplit;
        this.llEmpty = llEmpty;
        this.rlTitleBar = rlTitleBar;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows getRoot to the root's AutoRelativeLayout type, avoiding casts at call sites.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so placing getRoot() in the view tree is the
        // caller's job.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so inflate returns the layout root itself; a non-null parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.adbase_reward_view, parent, false);
        // attachToParent true assumes a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseRewardViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups follow field order, adIv first and tvTitle last, searching only below
            // rootView. Whichever id fails first stays in id when the break skips the return.
            id = R.id.adIv;
            ImageView adIv = ViewBindings.findChildViewById(rootView, id);
            if (adIv == null) {
                break missingId;
            }

            // If ad_media exists but holds a view that is not a RelativeLayout, the generic
            // lookup's result fails the assignment with ClassCastException rather than a
            // missing-view error.
            id = R.id.ad_media;
            RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.adTipIv;
            ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            id = R.id.al_contain;
            AutoRelativeLayout alContain = ViewBindings.findChildViewById(rootView, id);
            if (alContain == null) {
                break missingId;
            }

            id = R.id.bgIv;
            ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_click;
            AutoLinearLayout llClick = ViewBindings.findChildViewById(rootView, id);
            if (llClick == null) {
                break missingId;
            }

            id = R.id.ll_close;
            AutoLinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.ll_close_split;
            AutoRoundLinearLayout llCloseSplit = ViewBindings.findChildViewById(rootView, id);
            if (llCloseSplit == null) {
                break missingId;
            }

            // For example, with every earlier view present and ll_empty absent, the break happens
            // here and the message names ll_empty; rl_title_bar and later ids are never looked up.
            id = R.id.ll_empty;
            AutoFrameLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;
            AutoRelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AutoTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen views were found; the root cast throws
            // ClassCastException if rootView is not an AutoRelativeLayout.
            return new AdbaseRewardViewBinding((AutoRelativeLayout) rootView, adIv, adMedia,
                    adTipIv, alContain, bgIv, ivBack, ivClose, llClick, llClose, llCloseSplit,
                    llEmpty, rlTitleBar, tvClose, tvTitle);
        }
        // getResourceName gives the package:type/entry form of the missing id, so the exception
        // shows which view the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
