/*
 * Holds typed references to the layout_full_screen_loading layout, a progress bar and a text label
 * under an AutoRelativeLayout root. It can be inflated on its own or, as in
 * ActivityFullScreenVideoBinding, bound to an included view. Either way, bind throws a
 * NullPointerException naming the first of its two IDs that it cannot find.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutFullScreenLoadingBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AutoStrokeTextView tvLoading;

    /**
     * Private, so instances come only from bind, with both views present.
     */
    private LayoutFullScreenLoadingBinding(@NonNull AutoRelativeLayout rootView, @NonNull ProgressBar pbLoading,
            @NonNull AutoStrokeTextView tvLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes are ignored during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens afterwards, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_full_screen_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFullScreenLoadingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // pb_loading is checked before tv_loading, so if both are missing only pb_loading is
            // reported.
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            AutoStrokeTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // An unchecked cast: a root that is not an AutoRelativeLayout throws
            // ClassCastException here.
            return new LayoutFullScreenLoadingBinding((AutoRelativeLayout) rootView, pbLoading, tvLoading);
        }
        // Reached only after a failed lookup, with id holding that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
