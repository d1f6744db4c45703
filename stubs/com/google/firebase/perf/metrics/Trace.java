/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not on this
 * build's class path. Not the SDK: only what this project calls, written from its callers.
 */
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

import java.util.HashMap;
import java.util.Map;

/**
 * A named timing with attributes and metrics. It measures and keeps them; with no monitoring
 * backend nothing is uploaded.
 */
public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private Timer startTime;
    private Timer endTime;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startTime != null) {
            throw new IllegalStateException("Trace '" + name + "' has already started");
        }
        startTime = new Timer();
    }

    public void stop() {
        if (startTime == null) {
            throw new IllegalStateException("Trace '" + name + "' has not been started");
        }
        if (endTime == null) {
            endTime = new Timer();
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0 : value;
    }

    @Override
    public String toString() {
        String duration = startTime == null || endTime == null ? "-" : startTime.getDurationMicros(endTime) + "us";
        return "Trace{name=" + name + ", duration=" + duration + ", metrics=" + metrics + "}";
    }
}
