package ie.calbenor.fennec.crossfitleeside.adapters.responses;

import com.google.gson.annotations.Expose;

/**
 * The server's plain answer; errors carry the same shape.
 */
public class SimpleResponse {
    @Expose
    public boolean success;
    @Expose
    public String message;
}
