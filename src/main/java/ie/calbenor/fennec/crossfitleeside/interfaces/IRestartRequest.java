package ie.calbenor.fennec.crossfitleeside.interfaces;

/**
 * A screen that can lay itself out again.
 */
public interface IRestartRequest {
    void requestRestart();
}
