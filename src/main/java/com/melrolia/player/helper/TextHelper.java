/*
 * Measures how many lines a string wraps to at a given width, font size and typeface. It also
 * trims a string and appends an ellipsis until the text fits within a line limit.
 */
package com.melrolia.player.helper;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextHelper {
  public static int getNumberOfLines(String text, int width, float fontSize, Typeface typeface) {
    // Empty text never enters the loop and counts as 0 lines.
    int lines = 0;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    textPaint.setTextSize(fontSize);
    textPaint.setTypeface(typeface);

    int textLeft = 0;
    int textRight = text.length();
    for (int i = textLeft; i < textRight; lines++) {
      // breakText returns how many characters fit within the width starting at i, and each pass
      // consumes one line. For example, 25 characters with 10 fitting per line take passes of 10,
      // 10 and 5, giving 3 lines.
      i += textPaint.breakText(text, i, textRight, true, width, null);
    }

    return lines;
  }

  public static String shortenStringToFit(String text, int width, float fontSize, int maxLines, Typeface typeface) {
    String shortText = text;
    // A non-positive width skips measuring and returns the text unchanged.
    if (width > 0) {
      // shorten text if it's too long (ellipsis)
      int index = 0;
      int lineCount = getNumberOfLines(shortText, width, fontSize, typeface);

      while (lineCount > maxLines) {
        // The length is taken from the already shortened text, so each round drops index + 4
        // characters and adds three back. Text of length 20 becomes 19, then 17, then 14.
        int length = shortText.length() - (4 + index);
        shortText = shortText.substring(0, length) + "...";
        lineCount = getNumberOfLines(shortText, width, fontSize, typeface);
        index++;
      }
    }
    return shortText;
  }

}
