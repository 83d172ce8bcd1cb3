/*
 * Shows one membership: its name, its description and its plans grouped by membership group in a
 * list. onCreate loads the membership by the id in the userMembership argument and builds the
 * adapter. The adapter queries the plans for that membership, adds each plan's group as a list
 * item, falling back to a shared General group for plans without one, and keeps a parallel list of
 * plans per group. onCreateView fills the header texts and attaches the adapter, and each row then
 * inflates a group layout and adds one text line per plan.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.MembershipGroup;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.views.components.GlofoxTextView;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentText;

import java.util.ArrayList;
import java.util.List;

public class MembershipInfoFragment extends Fragment {

    @InjectView(R.id.name)
    ProfileContentText name;
    @InjectView(R.id.description)
    ProfileContentText description;
    @InjectView(R.id.list)
    ListView list;

    Core core;
    private Membership membership;
    private MembershipGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (Core) getActivity().getApplicationContext();

        // onCreateView reads membership.name, so this id must match a stored membership.
        String membershipId = getArguments().getString("userMembership", null);
        membership = core.getDao(Membership.class).queryForId(membershipId);
        adapter = new MembershipGroupAdapter(core, membership);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_membership_fragment, container, false);
        ButterKnife.inject(this, view);

        name.setText(membership.name);
        name.setBold();
        description.setText(membership.description);
        description.setLight();
        list.setAdapter(adapter);

        return view;
    }

    /**
     * Pairs a list of plans with a selected index and carries no behavior of its own.
     */
    public static class OnPlanViewClick {
        public int position;
        public List<Plan> plans;

        public OnPlanViewClick(List<Plan> plans, int position) {
            this.position = position;
            this.plans = plans;
        }
    }

    public static class MembershipGroupAdapter extends ArrayAdapter<MembershipGroup> {

        /**
         * The adapter holds the row views itself, so getView rebinds them for each row and they
         * refer to the last row built.
         */
        @InjectView(R.id.name)
        GlofoxTextView name;
        @InjectView(R.id.plans)
        LinearLayout plans;
        /**
         * Indexed like the adapter's items: entry i holds the plans of the group at position i.
         */
        private List<List<Plan>> membershipGroupPlans;
        private Membership membership;
        /**
         * One shared fallback instance, so getPosition finds it again after its first add.
         */
        private MembershipGroup emptyGroup = new MembershipGroup();
        private Core core;

        public MembershipGroupAdapter(Core core, Membership membership) {
            super(core, android.R.layout.simple_list_item_1);
            this.core = core;
            this.membership = membership;

            emptyGroup.name = "General";
            emptyGroup.id = "empty";

            refresh();
        }

        public void refresh() {
            List<Plan> planList = core.getDao(Plan.class).queryForEq("membership_id", membership.id);
            membershipGroupPlans = new ArrayList<List<Plan>>();
            for (Plan p : planList) {
                MembershipGroup group = p.membershipGroup != null ? p.membershipGroup : emptyGroup;
                // When getPosition returns -1, the group is added as a new item. Example: plans A,
                // B and C with no group give one General item and plan lists [[A, B, C]].
                int position = getPosition(group);

                if (position == -1) {
                    add(group);

                    membershipGroupPlans.add(new ArrayList<Plan>());
                    // The group was just appended, so this returns the index of the plan list
                    // added alongside it.
                    position = getPosition(group);
                }

                List<Plan> membershipGroupPlanList = membershipGroupPlans.get(position);

                if (membershipGroupPlanList == null) {
                    membershipGroupPlanList = new ArrayList<Plan>();
                    membershipGroupPlans.add(membershipGroupPlanList);
                }

                membershipGroupPlanList.add(p);
            }

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater)core.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The recycled view is ignored and a fresh row is inflated each time, so the plan
            // lines added below start from an empty layout.
            v = vi.inflate(R.layout.membership_group, parent, false);
            ButterKnife.inject(this, v);

            MembershipGroup group = getItem(position);

            // With only one group, for instance when no plan has a group, the group header is
            // hidden.
            if (getCount() > 1) {
                name.setText(group.name);
            } else {
                name.setVisibility(View.GONE);
            }

            // Finds the plan list through getPosition of the item rather than the position
            // argument.
            List<Plan> membershipPlans = membershipGroupPlans.get(getPosition(group));
            for (int i = 0; i < membershipPlans.size(); i++) {
                TextView row = new TextView(core);
                row.setText(membershipPlans.get(i).toString());
                plans.addView(row);
            }

            return v;
        }
    }


}
