/*
 * An empty type whose class alone distinguishes it from other event objects.
 */
package ie.calbenor.fennec.crossfitleeside.events.ui;

public class ScanCardPetitionEvent {
}
