/*
 * View binding for a layout with an AutoConstraintLayout root and no child views; inflate builds
 * the layout and bind only wraps its root.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

public final class ActivityPurchaseRecommendBinding implements ViewBinding {

    @NonNull
    private final AutoConstraintLayout rootView;

    @NonNull
    public static ActivityPurchaseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurchaseRecommendBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so the root returned is the layout's
        // own view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_purchase_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurchaseRecommendBinding bind(@NonNull View rootView) {
        // A root that is not an AutoConstraintLayout fails at the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityPurchaseRecommendBinding((AutoConstraintLayout) rootView);
    }

    private ActivityPurchaseRecommendBinding(@NonNull AutoConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
