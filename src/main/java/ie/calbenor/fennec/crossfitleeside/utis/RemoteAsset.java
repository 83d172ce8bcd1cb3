package ie.calbenor.fennec.crossfitleeside.utis;

import android.content.Context;

import java.io.File;

/**
 * Images served by the server; the sync keeps a local copy of each.
 */
public enum RemoteAsset {
    ICON_CARD("icon_card.png");

    public final String fileName;

    RemoteAsset(String fileName) {
        this.fileName = fileName;
    }

    public File getFile(Context context) {
        return new File(context.getFilesDir(), fileName);
    }
}
