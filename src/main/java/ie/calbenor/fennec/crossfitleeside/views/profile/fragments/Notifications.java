package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

/**
 * Named by BasicModule's injects; not part of this app's screens yet.
 */
public class Notifications {
}
