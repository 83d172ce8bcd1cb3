/*
 * A membership as both a table row and a server JSON object: every field is a column and an
 * exposed field, keyed by id.
 */
package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

public class Membership {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField
    @Expose
    public String name;
    @DatabaseField
    @Expose
    public String description;
    @DatabaseField
    @Expose
    public boolean isPrivate;
    @DatabaseField
    @Expose
    public boolean featured;
}
