/*
 * A label and id pair, both marked @Expose so Gson will serialize and parse them.
 */
package ie.calbenor.fennec.crossfitleeside.facades;

import com.google.gson.annotations.Expose;

public class ItemFacade {
    @Expose
    public String label;
    @Expose
    public String id;
}
