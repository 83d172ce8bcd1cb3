/*
 * Binds the views of an inflated card layout to a Card's fields and clears them again. inject
 * looks up each of eight ids in source through the finder, casts each view to its field's type and
 * assigns it. reset nulls the same eight fields. inject needs a source that already holds the
 * inflated layout, and reset drops the references once the views are no longer needed.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentButton;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentIcon;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentText;

public class Card$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
    target.cardContainer = view;
    view = finder.findRequiredView(source, R.id.card_title, "field 'title'");
    // A view of another type at this id makes the cast throw ClassCastException.
    target.title = (ProfileContentText) view;
    view = finder.findRequiredView(source, R.id.card_digits, "field 'cardDigits'");
    target.cardDigits = (ProfileContentText) view;
    view = finder.findRequiredView(source, R.id.add_card_button, "field 'addCard'");
    target.addCard = (ProfileContentButton) view;
    view = finder.findRequiredView(source, R.id.card_icon, "field 'cardIcon'");
    target.cardIcon = (ProfileContentIcon) view;
    view = finder.findRequiredView(source, R.id.remove_card, "field 'removeCard'");
    target.removeCard = (ProfileContentIcon) view;
    view = finder.findRequiredView(source, R.id.close_card, "field 'closeCard'");
    target.closeCard = (ProfileContentIcon) view;
    view = finder.findRequiredView(source, R.id.back_card, "field 'backCard'");
    target.backCard = (ProfileContentIcon) view;
  }

  public static void reset(ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card target) {
    target.cardContainer = null;
    target.title = null;
    target.cardDigits = null;
    target.addCard = null;
    target.cardIcon = null;
    target.removeCard = null;
    target.closeCard = null;
    target.backCard = null;
  }
}
