package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

/**
 * A gym branch; the current one is stored by id under "branch".
 */
public class Branch {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField
    @Expose
    public String name;
}
