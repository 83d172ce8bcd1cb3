package ie.calbenor.fennec.crossfitleeside.conversations;

/**
 * Named by BasicModule's injects; not part of this app's screens yet.
 */
public class ChatActivity {
}
