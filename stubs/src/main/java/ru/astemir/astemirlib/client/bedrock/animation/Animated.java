// Stand-in for AstemirLib's Animated: only the members this mod calls.
package ru.astemir.astemirlib.client.bedrock.animation;

import ru.astemir.astemirlib.client.bedrock.animation.data.Animator;
import ru.astemir.astemirlib.client.bedrock.model.BedrockEntityModel;

public interface Animated {
    Animator getOrCreateAnimator(BedrockEntityModel model);
}
