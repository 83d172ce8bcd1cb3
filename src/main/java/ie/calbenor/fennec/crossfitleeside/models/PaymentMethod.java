package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

/**
 * The user's stored card. The server keeps only its last digits; synced marks a method the server
 * has confirmed.
 */
public class PaymentMethod {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField
    @Expose
    public String lastDigits;
    @DatabaseField
    public boolean synced;
}
