/*
 * Carries no data, so an instance matters only through its type.
 */
package ie.calbenor.fennec.crossfitleeside.events.ui;

public class BackEvent {
}
