/*
 * Supplies Card instances to the dependency graph: the constructor registers the binding under the
 * Card provider key and members key with false for the singleton flag, and get builds a new Card
 * through its no-argument constructor, injecting no fields.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A Binding representing an object's dependencies.
 */
public final class Card$$InjectAdapter extends Binding<Card> implements Provider<Card> {
  public Card$$InjectAdapter() {
    super("ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card", "members/ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card", false, ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card.class);
  }

  @Override public ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card get() {
    ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card result = new ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card();

    return result;
  }
}
