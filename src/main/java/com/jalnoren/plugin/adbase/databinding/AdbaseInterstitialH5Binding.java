/*
 * Binds the adbase_interstitial_h5 layout: an AutoRelativeLayout root and eleven required
 * descendants, one of them a ViewStub. The inflate overloads create the root unattached,
 * optionally add it to a parent, and hand it to bind. bind looks each id up in a fixed order and
 * either builds the binding with every field set or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdbaseInterstitialH5Binding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Holds the stub itself. ViewStub.inflate() removes the stub from its parent and returns the
     * new view, so after inflating, the content must be taken from that return value; this field
     * still refers to the detached stub.
     */
    @NonNull
    public final ViewStub VsImgParentRl;

    @NonNull
    public final ImageView adTipIv;

    @NonNull
    public final AutoRelativeLayout alWebContain;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final AutoFrameLayout llEmpty;

    @NonNull
    public final AutoRoundRelativeLayout rlClose;

    @NonNull
    public final AutoRelativeLayout rlTitleBar;

    @NonNull
    public final AutoRelativeLayout rlWebParent;

    @NonNull
    public final AutoTextView tvClose;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private; only bind builds instances, after all eleven lookups succeed.
     */
    private AdbaseInterstitialH5Binding(@NonNull AutoRelativeLayout rootView,
            @NonNull ViewStub VsImgParentRl, @NonNull ImageView adTipIv,
            @NonNull AutoRelativeLayout alWebContain, @NonNull ImageView ivBack,
            @NonNull ImageView ivClose, @NonNull AutoFrameLayout llEmpty,
            @NonNull AutoRoundRelativeLayout rlClose, @NonNull AutoRelativeLayout rlTitleBar,
            @NonNull AutoRelativeLayout rlWebParent, @NonNull AutoTextView tvClose,
            @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.VsImgParentRl = VsImgParentRl;
        this.adTipIv = adTipIv;
        this.alWebContain = alWebContain;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.llEmpty = llEmpty;
        this.rlClose = rlClose;
        this.rlTitleBar = rlTitleBar;
        this.rlWebParent = rlWebParent;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
    }

    /**
     * Exposes the private root with its concrete AutoRelativeLayout type.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attach: the root gets no parent layout params and the caller places
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false in every case so inflate returns the root; the parent only sets layout
        // params. attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.adbase_interstitial_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseInterstitialH5Binding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // On a freshly inflated root the stub is still in place under this id, so the lookup
            // finds it; it is the first of eleven checks.
            id = R.id.VsImgParentRl;
            ViewStub VsImgParentRl = ViewBindings.findChildViewById(rootView, id);
            if (VsImgParentRl == null) {
                break missingId;
            }

            // Each step reassigns id before its lookup. If VsImgParentRl is found but adTipIv is
            // missing, the break leaves id equal to R.id.adTipIv and the message reports adTipIv.
            id = R.id.adTipIv;
            ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            id = R.id.al_web_contain;
            AutoRelativeLayout alWebContain = ViewBindings.findChildViewById(rootView, id);
            if (alWebContain == null) {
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

            id = R.id.ll_empty;
            // findChildViewById is generic, so a view found under this id but of a type other than
            // AutoFrameLayout fails with ClassCastException on assignment rather than returning
            // null.
            AutoFrameLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.rl_close;
            AutoRoundRelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
            if (rlClose == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;
            AutoRelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.rl_web_parent;
            AutoRelativeLayout rlWebParent = ViewBindings.findChildViewById(rootView, id);
            if (rlWebParent == null) {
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

            // Reached only when all eleven views exist; the root cast throws ClassCastException if
            // rootView is not an AutoRelativeLayout.
            return new AdbaseInterstitialH5Binding((AutoRelativeLayout) rootView, VsImgParentRl,
                    adTipIv, alWebContain, ivBack, ivClose, llEmpty, rlClose, rlTitleBar,
                    rlWebParent, tvClose, tvTitle);
        }
        // The failing id is resolved to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
