/*
 * Holds a single double price, marked @Expose so Gson includes it.
 */
package ie.calbenor.fennec.crossfitleeside.facades;

import com.google.gson.annotations.Expose;

public class PriceFacade {

    @Expose
    public double price;
}
