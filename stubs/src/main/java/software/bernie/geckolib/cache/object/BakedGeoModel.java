// Stand-in for GeckoLib's BakedGeoModel: only the members this mod calls.
package software.bernie.geckolib.cache.object;

import java.util.Optional;

/** No geometry file is loaded here, so the model has no bones. */
public class BakedGeoModel {
    public Optional<GeoBone> getBone(String name) {
        return Optional.empty();
    }
}
