/*
 * Dagger binding that supplies MembershipPurchase fragments: the constructor registers its
 * provider and members keys without singleton scope, and get() builds a new fragment on each call
 * with the no-argument constructor.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class MembershipPurchase$$InjectAdapter extends Binding<MembershipPurchase> implements Provider<MembershipPurchase> {

  public MembershipPurchase$$InjectAdapter() {
    super("ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipPurchase",
        "members/ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipPurchase", false,
        MembershipPurchase.class);
  }
  
  @Override 
  public MembershipPurchase get() {
    MembershipPurchase result = 
        new MembershipPurchase();
    
    return result;
  }

}
