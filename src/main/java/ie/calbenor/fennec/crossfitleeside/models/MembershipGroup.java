package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

/**
 * Groups are equal by id, so plans that load their group separately still fall in one group.
 */
public class MembershipGroup {
    @DatabaseField(id = true)
    @Expose
    public String id;
    @DatabaseField
    @Expose
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof MembershipGroup && id != null && id.equals(((MembershipGroup) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
