/*
 * Event carrying an Android Configuration object; the setter returns the same instance, so an
 * event can be created, updated and passed on in one chained expression.
 */
package com.live.honey.live.base.event;

import android.content.res.Configuration;

import event.BaseEvent;

public class OnActivityConfigurationChangedEvent extends BaseEvent {
    Configuration configuration;

    public OnActivityConfigurationChangedEvent(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public OnActivityConfigurationChangedEvent setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }
}
