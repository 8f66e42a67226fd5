/*
 * Holds typed references to the views of the activity_videool layout: four image views, a control
 * bar, a RecyclerView, a title view, five containers, and two included layouts wrapped in their
 * own bindings. bind checks every required ID in the order the fields are declared and stops at
 * the first one it cannot find, throwing a NullPointerException with that ID's resource name; IDs
 * after it are not checked. inflate always ends in bind, so a layout missing any of these views
 * never produces a binding.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ActivityVideoolBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBird;

    @NonNull
    public final ImageView layVideoTv;

    @NonNull
    public final ControlBarLayout layoutControlBar;

    /**
     * Nested binding for the included error layout, of the same LayoutVideoErrorBinding type that
     * the full-screen binding uses.
     */
    @NonNull
    public final LayoutVideoErrorBinding layoutVideoError;

    /**
     * Nested binding; the video window's own child views are reached only through it.
     */
    @NonNull
    public final LayoutVideoWindowBinding layoutVideoWindow;

    /**
     * relBig and relSmall are plain RelativeLayouts, unlike the three AutoRelativeLayout
     * containers that follow.
     */
    @NonNull
    public final RelativeLayout relBig;

    @NonNull
    public final RelativeLayout relSmall;

    @NonNull
    public final AutoRelativeLayout relVideoWindow;

    @NonNull
    public final AutoRelativeLayout relWindow;

    @NonNull
    public final AutoRelativeLayout rlOthers;

    @NonNull
    public final RecyclerView rvVideoList;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivityVideoolBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivBg, @NonNull ImageView ivBird, @NonNull ImageView layVideoTv,
            @NonNull ControlBarLayout layoutControlBar, @NonNull LayoutVideoErrorBinding layoutVideoError,
            @NonNull LayoutVideoWindowBinding layoutVideoWindow, @NonNull RelativeLayout relBig,
            @NonNull RelativeLayout relSmall, @NonNull AutoRelativeLayout relVideoWindow,
            @NonNull AutoRelativeLayout relWindow, @NonNull AutoRelativeLayout rlOthers,
            @NonNull RecyclerView rvVideoList, @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivBird = ivBird;
        this.layVideoTv = layVideoTv;
        this.layoutControlBar = layoutControlBar;
        this.layoutVideoError = layoutVideoError;
        this.layoutVideoWindow = layoutVideoWindow;
        this.relBig = relBig;
        this.relSmall = relSmall;
        this.relVideoWindow = relVideoWindow;
        this.relWindow = relWindow;
        this.rlOthers = rlOthers;
        this.rvVideoList = rvVideoList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoolBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout root's layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true with a null parent fails in
        // addView.
        View root = inflater.inflate(R.layout.activity_videool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoolBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The labeled block lets each failed lookup exit with id set to the missing ID.
            // Because lookups run in field order, only the first missing view is reported.
            id = R.id.ivBack;
            // Lookups search below rootView, so an ID placed on the root itself counts as missing.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivBird;
            ImageView ivBird = ViewBindings.findChildViewById(rootView, id);
            if (ivBird == null) {
                break missingId;
            }

            id = R.id.layVideoTv;
            ImageView layVideoTv = ViewBindings.findChildViewById(rootView, id);
            if (layVideoTv == null) {
                break missingId;
            }

            id = R.id.layoutControlBar;
            ControlBarLayout layoutControlBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutControlBar == null) {
                break missingId;
            }

            id = R.id.layoutVideoError;
            View layoutVideoError = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoError == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, so a missing child inside it throws
            // from LayoutVideoErrorBinding.bind before the later IDs here are checked.
            LayoutVideoErrorBinding bindingLayoutVideoError = LayoutVideoErrorBinding.bind(layoutVideoError);

            id = R.id.layoutVideoWindow;
            View layoutVideoWindow = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoWindow == null) {
                break missingId;
            }
            // Same early binding for the video window include; its children are checked at this
            // point.
            LayoutVideoWindowBinding bindingLayoutVideoWindow = LayoutVideoWindowBinding.bind(layoutVideoWindow);

            id = R.id.relBig;
            RelativeLayout relBig = ViewBindings.findChildViewById(rootView, id);
            if (relBig == null) {
                break missingId;
            }

            id = R.id.relSmall;
            RelativeLayout relSmall = ViewBindings.findChildViewById(rootView, id);
            if (relSmall == null) {
                break missingId;
            }

            id = R.id.relVideoWindow;
            AutoRelativeLayout relVideoWindow = ViewBindings.findChildViewById(rootView, id);
            if (relVideoWindow == null) {
                break missingId;
            }

            id = R.id.relWindow;
            AutoRelativeLayout relWindow = ViewBindings.findChildViewById(rootView, id);
            if (relWindow == null) {
                break missingId;
            }

            id = R.id.rlOthers;
            AutoRelativeLayout rlOthers = ViewBindings.findChildViewById(rootView, id);
            if (rlOthers == null) {
                break missingId;
            }

            id = R.id.rvVideoList;
            RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
            if (rvVideoList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root of another type fails here with
            // ClassCastException.
            return new ActivityVideoolBinding((AutoRelativeLayout) rootView, ivBack, ivBg, ivBird, layVideoTv,
                    layoutControlBar, bindingLayoutVideoError, bindingLayoutVideoWindow, relBig, relSmall,
                    relVideoWindow, relWindow, rlOthers, rvVideoList, tvTitle);
        }
        // This is reached only through a break, so id is always the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
