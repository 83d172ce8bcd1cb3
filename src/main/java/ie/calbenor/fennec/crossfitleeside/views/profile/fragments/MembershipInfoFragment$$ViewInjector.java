/*
 * Binds the name and description texts and the list of a MembershipInfoFragment's inflated layout
 * to its fields, and reset clears all three. Each lookup fails in the finder when its id is
 * missing, and each cast fails when the view has another type.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentText;

public class MembershipInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (ProfileContentText) view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (ProfileContentText) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  public static void reset(ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipInfoFragment target) {
    target.name = null;
    target.description = null;
    target.list = null;
  }
}
