/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.entity;

/** Passed to speed test callbacks; the stand-in runs no speed test. */
public class ZegoNetworkSpeedTestQuality {
}
