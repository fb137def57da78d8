/*
 * Binds the fragment_process layout, a ConstraintLayout root holding an included recommend section
 * and a RecyclerView. inflate creates the tree and hands it to bind, which looks up both children
 * in order and throws NullPointerException naming the first missing ID.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrilor.game.pbn.R;

public final class FragmentProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRecommendBinding layoutRecommend;

  @NonNull
  public final RecyclerView rvProcessList;

  private FragmentProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecommendBinding layoutRecommend, @NonNull RecyclerView rvProcessList) {
    this.rootView = rootView;
    this.layoutRecommend = layoutRecommend;
    this.rvProcessList = rvProcessList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind receives the layout root; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_recommend;
      // Found as a plain View because it is wrapped in its own binding next; at this point only
      // its presence is checked.
      View layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }
      // Wrapping happens before rv_process_list is searched, and the included section's views are
      // reached through layoutRecommend, not as fields of this class.
      LayoutRecommendBinding binding_layoutRecommend = LayoutRecommendBinding.bind(layoutRecommend);

      id = R.id.rv_process_list;
      RecyclerView rvProcessList = ViewBindings.findChildViewById(rootView, id);
      if (rvProcessList == null) {
        break missingId;
      }

      return new FragmentProcessBinding((ConstraintLayout) rootView, binding_layoutRecommend,
          rvProcessList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
