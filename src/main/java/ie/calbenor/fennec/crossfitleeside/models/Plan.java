package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

import java.util.Locale;

/**
 * A priced plan of a membership; the foreign membership is stored in the column "membership_id".
 */
public class Plan {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField
    @Expose
    public String name;
    @DatabaseField
    @Expose
    public Double price;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    @Expose
    public Membership membership;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    @Expose
    public MembershipGroup membershipGroup;

    /**
     * The name and the price, as the plan rows show them.
     */
    @Override
    public String toString() {
        return price == null ? name : String.format(Locale.US, "%s  %.2f", name, price);
    }
}
