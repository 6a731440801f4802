// Stand-in for Twilight Forest's JappaPackReloadListener: only the members this mod calls.
package twilightforest.client;

import java.util.function.BooleanSupplier;

public class JappaPackReloadListener {
    public static final JappaPackReloadListener INSTANCE = new JappaPackReloadListener();

    /** No resource pack is checked here: the supplier answers false. */
    public BooleanSupplier uncachedJappaPackCheck() {
        return () -> false;
    }
}
