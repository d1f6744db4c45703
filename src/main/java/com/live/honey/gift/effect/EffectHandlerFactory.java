/*
 * Maps an effect type string to an EffectLoader and caches one loader per type in a static
 * HashMap. getHandler returns the cached loader, or creates one through createHandler and stores
 * it. A null type is cached too, because HashMap accepts a null key. createHandler picks by exact
 * string match and falls back to DisabledEffectLoader for null or unknown types. After clearCache,
 * later lookups create fresh loaders.
 */
package com.live.honey.gift.effect;

import gift.effect.loader.ConfigEffectLoader;
import gift.effect.loader.DirectEffectLoader;
import gift.effect.loader.DisabledEffectLoader;
import gift.effect.loader.EffectLoader;
import gift.effect.loader.JsonEffectLoader;
import gift.effect.loader.NoopEffectLoader;
import gift.effect.loader.SvgaEffectLoader;

import java.util.HashMap;
import java.util.Map;

public class EffectHandlerFactory {

    public static Map<String, EffectLoader> handlers = new HashMap<>();

    public static void clearCache() {
        handlers.clear();
    }

    public static EffectLoader getHandler(String classify) {
        if (handlers.containsKey(classify)) {
            return handlers.get(classify);
        }

        EffectLoader handler = createHandler(classify);
        handlers.put(classify, handler);
        return handler;
    }

    public static EffectLoader createHandler(String classify) {
        if (classify == null) {
            return new DisabledEffectLoader();
        }

        switch (classify) {
            case "game":
                return new JsonEffectLoader();
            case "video":
                return new ConfigEffectLoader();
            case "svga":
                return new SvgaEffectLoader();
            case "face":
                return new NoopEffectLoader();
            case "faceGift":
                return new DirectEffectLoader();
            default:
                return new DisabledEffectLoader();
        }
    }
}
