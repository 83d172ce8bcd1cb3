/*
 * Pairs a success flag with a message text, both public and set at construction.
 */
package ie.calbenor.fennec.crossfitleeside.events.ui;

public class CardScannedEvent {
    public boolean scanned;
    public String message;


    public CardScannedEvent(boolean scanned, String message) {
        this.scanned = scanned;
        this.message = message;
    }
}
