/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2): the served AAR's native engine doesn't load on the JVM that runs
 * the app here. Only what this project calls, written from its callers.
 */
package io.agora.rtc2;

/** The options a channel is joined with; unset values stay null. */
public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
}
