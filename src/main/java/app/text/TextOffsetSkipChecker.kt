package app.text

import android.os.Build
import android.text.Layout
import android.text.Spanned
import android.util.Log
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

internal object TextOffsetSkipChecker {

  // Returns true when offset lookup on the given line should be skipped.
  fun shouldSkipLine(layout: Layout, line: Int): Boolean {
    // These checks apply only below API S_V2 (32). Newer releases always return false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) return false
    val text = layout.text
    // Empty text has no character to inspect, so nothing is skipped.
    if (text.isEmpty()) return false
    // An out-of-range line would make getLineStart and getLineEnd below fail, so the line is
    // skipped.
    if (line !in 0 until layout.lineCount) {
      TrackerRegistry.getInstance(LogModule.WIDGET).apply {
        tag("TextOffsetSkipChecker")
        log(LogLevel.ERROR, "skip: invalid line=$line")
      }
      return true
    }
    if (text is Spanned) {
      // This counts spans of every type. More than 50 skips the line.
      val spanCount = text.getSpans(0, text.length, Any::class.java).size
      if (spanCount > 50) {
        TrackerRegistry.getInstance(LogModule.WIDGET).apply {
          tag("TextOffsetSkipChecker")
          log(LogLevel.ERROR, "skip: too many spans=$spanCount")
        }
        return true
      }
    }
    val lineStart = layout.getLineStart(line)
    val lineEnd = layout.getLineEnd(line)
    // An empty line range has no last character, so it is not skipped.
    if (lineEnd <= lineStart) return false
    var lastCharIndex = lineEnd - 1
    try {
      // A trailing newline is ignored. If the line is only "\n" (for example lineStart=5,
      // lineEnd=6), the index drops to 4, below lineStart, and nothing is skipped.
      if (text[lastCharIndex] == '\n') lastCharIndex--
      if (lastCharIndex < lineStart) return false
      val isPageRtl = layout.getParagraphDirection(
        line
      ) == Layout.DIR_RIGHT_TO_LEFT
      val isLastCharRtl = layout.isRtlCharAt(lastCharIndex)
      // A mismatch between the paragraph direction and the last character's direction skips the
      // line.
      if (isPageRtl != isLastCharRtl) {
        TrackerRegistry.getInstance(LogModule.WIDGET).apply {
          tag("TextOffsetSkipChecker")
          log(LogLevel.ERROR, "skip: paraRtl=$isPageRtl " + "lastCharRtl=$isLastCharRtl line=$line")
        }
        return true
      }
      // A space that ends the line directly after U+2066–U+2068 causes a skip. U+2069 is not in
      // this set.
      if (lastCharIndex > lineStart && text[lastCharIndex] == ' ') {
        val prevChar = text[lastCharIndex - 1].code
        if (prevChar in bidiIsolates) {
          TrackerRegistry.getInstance(LogModule.WIDGET).apply {
            tag("TextOffsetSkipChecker")
            log(LogLevel.ERROR, "skip: BiDi isolate+space at lineEnd, " + "isolate=0x${prevChar.toString(16)}")
          }
          return true
        }
      }
    } catch (e: Exception) {
      TrackerRegistry.getInstance(LogModule.WIDGET).apply {
        tag("TextOffsetSkipChecker")
        log(LogLevel.ERROR, "skip: exception during BiDi check: " + "${e.message}")
      }
      return true
    }
    return false
  }

  private val bidiIsolates: Set<Int> = setOf(
    0x2066,
    0x2067,
    0x2068
  )

  /**
   * Returns true at the first flagged character. Null or empty input, and API S_V2 or later, give
   * false.
   */
  fun containsHighRiskChars(cs: CharSequence?): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) return false
    if (cs.isNullOrEmpty()) return false
    for (i in 0 until cs.length) {
      val c = cs[i]
      when {
        c == '\u200B' || c == '\u200C' || c == '\u200D' || c == '\uFEFF' -> {
          Log.d(
            "TextOffsetSkipChecker",
            "checkHighRisk: zero-width char " + "0x${c.code.toString(16)}"
          )
          return true
        }

        c == '\u200E' || c == '\u200F' -> {
          Log.d(
            "TextOffsetSkipChecker",
            "checkHighRisk: direction mark " + "0x${c.code.toString(16)}"
          )
          return true
        }

        c.code in 0x202A..0x202E -> {
          Log.d(
            "TextOffsetSkipChecker",
            "checkHighRisk: BiDi embedding " + "0x${c.code.toString(16)}"
          )
          return true
        }

        c.code in 0x2066..0x2069 -> {
          Log.d(
            "TextOffsetSkipChecker",
            "checkHighRisk: BiDi isolate " + "0x${c.code.toString(16)}"
          )
          return true
        }

        // U+FEFF falls outside FE70..FEFE but is already matched by the zero-width case.
        c.code in 0xFB1D..0xFDFF || c.code in 0xFE70..0xFEFE -> {
          Log.d(
            "TextOffsetSkipChecker",
            "checkHighRisk: presentation form " + "0x${c.code.toString(16)}"
          )
          return true
        }
      }
    }
    return false
  }
}
