package com.live.honey.gift.effect;

/**
 * EffectManager 单例构造器使用的标记参数类型。
 */
public final class EffectConstructorTag {

}
