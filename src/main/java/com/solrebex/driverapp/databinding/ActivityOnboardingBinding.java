/*
 * Binds activity_onboarding, whose root is a ConstraintLayout rather than a LinearLayout. inflate
 * creates the tree, and bind resolves six children by id: a text view, two Guidelines, an image, a
 * dot container and a ViewPager2. rootContainer is the root itself, so it needs no lookup and can
 * never be the view reported missing. Any absent id ends in a NullPointerException that names it.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BTextView btnSkipContinue;

  /**
   * Guidelines are ConstraintLayout helper views; they are bound like any other child and must
   * carry their ids in the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LinearLayout layoutDots;

  /**
   * Refers to the same object as rootView and getRoot(), so the two are interchangeable.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ViewPager2 vpPages;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BTextView btnSkipContinue, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView img2, @NonNull LinearLayout layoutDots,
      @NonNull ConstraintLayout rootContainer, @NonNull ViewPager2 vpPages) {
    this.rootView = rootView;
    this.btnSkipContinue = btnSkipContinue;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.img2 = img2;
    this.layoutDots = layoutDots;
    this.rootContainer = rootContainer;
    this.vpPages = vpPages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSkipContinue;
      BTextView btnSkipContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipContinue == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      // No lookup is made here because the root is cast directly. id is left at R.id.layoutDots,
      // and it is reassigned before the next check.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.vpPages;
      ViewPager2 vpPages = ViewBindings.findChildViewById(rootView, id);
      if (vpPages == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as rootContainer, and both casts
      // require a ConstraintLayout root.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnSkipContinue, guideline,
          guideline2, img2, layoutDots, rootContainer, vpPages);
    }
    // id names the first failed lookup. The root container step has no check, so its id never
    // appears here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
