/*
 * Binds the dialog_we_media layout. inflate creates the tree and passes its root to bind, which
 * finds the close icon, the image and the bottom view by id, in that fixed order. If all three are
 * found, it returns a binding whose getRoot() gives the root cast to AutoRelativeLayout. If one is
 * absent, it throws a NullPointerException carrying that id's resource name.
 */
package com.jalnoren.plugin.parentcenterinsert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class DialogWeMediaBinding implements ViewBinding {
    private final AutoRelativeLayout root;

    public final ImageView closeIcon;

    public final ImageView image;

    public final View bottomView;

    private DialogWeMediaBinding(AutoRelativeLayout root, ImageView closeIcon,
            ImageView image, View bottomView) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.image = image;
        this.bottomView = bottomView;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return root;
    }

    /**
     * Equivalent to inflating with a null parent and no attaching, which leaves a detached tree
     * without container layout params.
     */
    public static DialogWeMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogWeMediaBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and adding to it is done by hand so the binding
        // always wraps the inflated root. Passing attachToParent as true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.dialog_we_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWeMediaBinding bind(View rootView) {
        // Each lookup breaks out on the first missing view, leaving its id for the error message.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a wrong root type shows
            // up as ClassCastException rather than as the missing-view error.
            return new DialogWeMediaBinding((AutoRelativeLayout) rootView, closeIcon, image,
                    bottomView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
