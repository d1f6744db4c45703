/*
 * A final class whose body declares nothing.
 */
package com.live.honey.module.message.emoji;

public final class EmojiConstants {
}
