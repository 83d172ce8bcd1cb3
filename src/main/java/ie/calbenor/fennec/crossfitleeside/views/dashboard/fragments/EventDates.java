package ie.calbenor.fennec.crossfitleeside.views.dashboard.fragments;

/**
 * Named by BasicModule's injects; not part of this app's screens yet.
 */
public class EventDates {
    public static class ClassDatesAdapter {
    }
}
