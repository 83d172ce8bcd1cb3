/*
 * Turns the static memberships list into list items and builds each card anew on every getView
 * call, leaving convertView unused. For each card it queries the stored plans whose membership_id
 * column matches the membership's id, so the cards show the plans the last sync stored. A tap on a
 * plan row reports that plan through the callback's onFinishSync.
 */
package ie.calbenor.fennec.crossfitleeside.memberships;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;
import ie.calbenor.fennec.crossfitleeside.utis.Units;

import java.util.List;

/**
 * One white card per membership: its name, its description and a row per plan; tapping a plan
 * row hands the plan to the callback.
 */
public class MembershipsAdapter extends BaseAdapter {
    /** Set before construction; null gives no cards. */
    public static List<Membership> memberships;

    private final Core core;
    private final SyncCallback<Plan> callback;

    public MembershipsAdapter(Core core, SyncCallback<Plan> callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing until it is set.
        return memberships == null ? 0 : memberships.size();
    }

    @Override
    public Membership getItem(int position) {
        return memberships.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context c = parent.getContext();
        Membership membership = getItem(position);
        // Padding of 16 dp; at a density of 2.0 this is 32 px, and plan rows get half of it, 16
        // px, above and below.
        int pad = Units.dpToPx(c, 16);
        LinearLayout card = new LinearLayout(c);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        text(card, membership.name).setTypeface(Typeface.DEFAULT_BOLD);
        text(card, membership.description);
        // One database query per card, run on each getView call.
        for (final Plan plan : core.getDao(Plan.class).queryForEq("membership_id", membership.id)) {
            TextView row = text(card, plan.toString());
            row.setPadding(0, pad / 2, 0, pad / 2);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onFinishSync serves here as a selection signal; this adapter never calls
                    // onError.
                    callback.onFinishSync(plan);
                }
            });
        }
        return card;
    }

    /**
     * Adds the text view to the card before returning it, so callers just style it.
     */
    private static TextView text(LinearLayout card, String s) {
        TextView view = new TextView(card.getContext());
        view.setTextColor(Color.BLACK);
        view.setText(s);
        card.addView(view);
        return view;
    }
}
