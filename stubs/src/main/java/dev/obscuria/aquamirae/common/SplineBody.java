// Stand-in for Aquamirae's SplineBody: only the members this mod calls.
package dev.obscuria.aquamirae.common;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SplineBody {
    /** One ring of the body; the stand-in never bakes any, so each reads as a neutral ring. */
    public static class BakedRing {
        private final Vector3f position = new Vector3f();
        private final Matrix4f orientation = new Matrix4f();
        private final List<Vector3f> ring = List.of();

        public Vector3f getPosition() {
            return this.position;
        }

        public Matrix4f getOrientation() {
            return this.orientation;
        }

        public List<Vector3f> getRing() {
            return this.ring;
        }

        public float getTween() {
            return 0.0F;
        }
    }
}
