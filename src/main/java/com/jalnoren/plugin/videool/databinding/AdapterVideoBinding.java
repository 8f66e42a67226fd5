/*
 * Holds typed references to the adapter_video row layout, the same layout that VideoOlAdapter
 * inflates and reads through its view holder. bind finds six required views below the root by
 * their snake_case IDs, maps them to camelCase fields, and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdapterVideoBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivDown;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ImageView ivTv;

    /**
     * An inner container with its own ID, separate from the root returned by getRoot().
     */
    @NonNull
    public final AutoRelativeLayout lay;

    @NonNull
    public final AutoTextView tvName;

    private AdapterVideoBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivDown,
            @NonNull ImageView ivIcon, @NonNull ImageView ivTag, @NonNull ImageView ivTv,
            @NonNull AutoRelativeLayout lay, @NonNull AutoTextView tvName) {
        this.rootView = rootView;
        this.ivDown = ivDown;
        this.ivIcon = ivIcon;
        this.ivTag = ivTag;
        this.ivTv = ivTv;
        this.lay = lay;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row root's layout_* attributes are not applied, which matters if the
        // result is used as a list row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching follows the caller's flag; passing true with a null parent throws.
        View root = inflater.inflate(R.layout.adapter_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup that fails exits this block with id naming that view, so the first missing
        // view is the one reported.
        missingId:
        {
            id = R.id.iv_down;
            ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
            if (ivDown == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.iv_tv;
            ImageView ivTv = ViewBindings.findChildViewById(rootView, id);
            if (ivTv == null) {
                break missingId;
            }

            // lay is looked up as a descendant, so it must sit below the root rather than be the
            // root.
            id = R.id.lay;
            AutoRelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
            if (lay == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast to AutoRelativeLayout without a check; any other root type throws
            // ClassCastException.
            return new AdapterVideoBinding((AutoRelativeLayout) rootView, ivDown, ivIcon, ivTag, ivTv, lay, tvName);
        }
        // Converts id to a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
