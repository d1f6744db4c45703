package com.live.honey.live.component;

/**
 * Bus event taken by components and component view models on a background thread.
 */
public class ComponentHolderEvent {
}
