package ie.calbenor.fennec.crossfitleeside.events.ui;

/**
 * Reports whether a card scan succeeded and gives a message to show the user.
 */
public class CardScannedEvent {
    public boolean scanned;
    public String message;


    public CardScannedEvent(boolean b, String message) {
        scanned = b;
        this.message = message;
    }
}
