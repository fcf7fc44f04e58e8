/*
 * Binds the activity_test layout to typed fields. The inflate overloads expand the layout resource
 * and hand its root to bind. bind looks up the two buttons by ID and wraps them together with the
 * root LinearLayout. Callers use getRoot as the content view and the public button fields to
 * attach listeners.
 */
package com.ixsavia.jaldenia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsavia.jaldenia.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btInit;

  @NonNull
  public final Button btStartConnect;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btInit,
      @NonNull Button btStartConnect) {
    this.rootView = rootView;
    this.btInit = btInit;
    this.btStartConnect = btStartConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done by the explicit addView below, and only when asked.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first view not found, and the exception below reports that ID
    // by resource name.
    missingId: {
      id = R.id.bt_init;
      Button btInit = ViewBindings.findChildViewById(rootView, id);
      if (btInit == null) {
        break missingId;
      }

      id = R.id.bt_startConnect;
      Button btStartConnect = ViewBindings.findChildViewById(rootView, id);
      if (btStartConnect == null) {
        break missingId;
      }

      // Reached only when both buttons were found; the cast expects the layout's root view to be a
      // LinearLayout.
      return new ActivityTestBinding((LinearLayout) rootView, btInit, btStartConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
