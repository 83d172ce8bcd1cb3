/*
 * Binds a group row's name text and plans layout into the adapter's own fields, so those fields
 * point at the most recently injected row; reset clears both. A missing id fails in the finder,
 * and a view of the wrong type fails the cast.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.views.components.GlofoxTextView;

public class MembershipInfoFragment$MembershipGroupAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MembershipInfoFragment.MembershipGroupAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (GlofoxTextView) view;
    view = finder.findRequiredView(source, R.id.plans, "field 'plans'");
    target.plans = (LinearLayout) view;
  }

  public static void reset(MembershipInfoFragment.MembershipGroupAdapter target) {
    target.name = null;
    target.plans = null;
  }
}
