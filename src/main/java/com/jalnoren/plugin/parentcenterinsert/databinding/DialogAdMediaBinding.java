/*
 * Binds the dialog_ad_media layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id. bind either returns a binding holding those
 * children or throws an error naming the first id it could not find. The layout root is exposed
 * twice, through getRoot() and the rootView field, and both hold the same object.
 */
package com.jalnoren.plugin.parentcenterinsert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class DialogAdMediaBinding implements ViewBinding {
    private final AutoRelativeLayout root;

    public final AutoRelativeLayout contentDialog;

    public final View maskView;

    public final AutoRelativeLayout rootView;

    private DialogAdMediaBinding(AutoRelativeLayout root,
            AutoRelativeLayout contentDialog, View maskView,
            AutoRelativeLayout rootView) {
        this.root = root;
        this.contentDialog = contentDialog;
        this.maskView = maskView;
        this.rootView = rootView;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    public static DialogAdMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAdMediaBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // a separate step, so bind always receives the layout's own root. Passing attachToParent
        // as true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_ad_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAdMediaBinding bind(View rootView) {
        // Each lookup breaks out on the first missing view, leaving its id for the error message.
        int id;
        missingId: {
            id = R.id.content_dialog;
            AutoRelativeLayout contentDialog = ViewBindings.findChildViewById(rootView, id);
            if (contentDialog == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            // This cast runs only after both children are found, so a root that is not an
            // AutoRelativeLayout fails here with ClassCastException.
            AutoRelativeLayout rootView_ = (AutoRelativeLayout) rootView;

            return new DialogAdMediaBinding((AutoRelativeLayout) rootView, contentDialog, maskView,
                    rootView_);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
