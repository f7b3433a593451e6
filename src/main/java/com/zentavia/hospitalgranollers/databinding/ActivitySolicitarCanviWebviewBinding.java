/*
 * Gives typed access to the views of the activity_solicitar_canvi_webview layout: a WebView, a
 * ProgressBar and a nested ToolbarBinding for the included toolbar. inflate builds the view tree
 * and hands it to bind, which checks the three ids in turn and throws naming the first one not
 * found.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class ActivitySolicitarCanviWebviewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolbarBinding toolbar;
    /**
     * Exposed directly, so the caller configures and loads the WebView itself.
     */
    public final WebView webview;
    public final ProgressBar progress;

    private ActivitySolicitarCanviWebviewBinding(RelativeLayout rootView, ToolbarBinding toolbar, WebView webview, ProgressBar progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webview = webview;
        this.progress = progress;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ActivitySolicitarCanviWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySolicitarCanviWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind always receives the layout's own root;
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_solicitar_canvi_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySolicitarCanviWebviewBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new ActivitySolicitarCanviWebviewBinding((RelativeLayout) rootView, toolbar, webview, progress);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
