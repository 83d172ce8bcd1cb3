package ie.calbenor.fennec.crossfitleeside.models;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;

import ie.calbenor.fennec.crossfitleeside.Core;

/**
 * The current branch's terms, one per type; the type's name is the id.
 */
public class TermsAndConditions {
    public enum Type { MEMBERPURCHASE }

    @DatabaseField(id = true)
    @Expose
    public String type;
    @DatabaseField
    @Expose
    public String text;

    /**
     * The stored term of that type, or null when the branch has none.
     */
    public static TermsAndConditions getTermByType(Type type, Core core) {
        return core.getDao(TermsAndConditions.class).queryForId(type.name());
    }
}
