package ie.calbenor.fennec.crossfitleeside.views.namespace;

/**
 * Named by BasicModule's injects; not part of this app's screens yet.
 */
public class NamespaceView {
}
