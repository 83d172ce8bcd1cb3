package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

import ie.calbenor.fennec.crossfitleeside.Core;

/**
 * The logged-in member; stored by id under "user".
 */
public class User {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    @Expose
    public PaymentMethod paymentMethod;
    @DatabaseField
    @Expose
    public boolean memberPurchaseTerm;
    /**
     * The id of the membership the user holds, or null.
     */
    @DatabaseField
    @Expose
    public String membershipId;

    /**
     * Stores the user and its payment method, so both survive a restart.
     */
    public void save() {
        if (paymentMethod != null) Core.instance.getDao(PaymentMethod.class).createOrUpdate(paymentMethod);
        Core.instance.getDao(User.class).createOrUpdate(this);
    }
}
