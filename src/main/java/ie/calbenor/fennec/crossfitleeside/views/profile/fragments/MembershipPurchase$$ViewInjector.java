package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.utis.CardStackLayout;

public class MembershipPurchase$$ViewInjector {
  /**
   * Uses the injection members to inject the stored view values.
   *
   * @param finder
   *          to find views.
   * @param target
   *          to inject views onto.
   * @param source
   *          to find views on.
   */
  public static void inject(final ButterKnife.Finder finder, final MembershipPurchase target,
      Object source) {
    View view;
    // Throws if the layout has no R.id.cardStack view. The message names the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.cardStack, "field 'mCardStackLayout'");
    target.mCardStackLayout = (CardStackLayout) view;
  }

  public static void reset(MembershipPurchase target) {
    // After reset, mCardStackLayout is null until inject runs again.
    target.mCardStackLayout = null;
  }
}
