/*
 * Encodes text into an Aztec symbol with ZXing's Encoder and draws it into a BitMatrix at least as
 * large as requested. The Writer entry points read the charset, error-correction percentage and
 * layer count from hints, falling back to defaults. They then call encodeWithCharset, which
 * encodes the bytes and passes the symbol to renderScaled to be scaled by a whole factor and
 * centred.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec code as a BitMatrix.
 */
public final class AztecWriter implements Writer {
  public static BitMatrix encodeWithCharset(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    // The symbol is built from the text's bytes in the given charset, and eccPercent and layers go
    // straight to the encoder.
    AztecCode etc = Encoder.encode(contents.getBytes(charset), eccPercent, layers);

    return renderScaled(etc,width,height);
  }

  // Scales the encoded code by a whole factor to fit the requested size and centres it.
  public static BitMatrix renderScaled(AztecCode etc,int width,int height) {


    BitMatrix input = etc.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();

    // The canvas is never smaller than the symbol, so scale is at least 1. A request smaller than
    // the code gets a matrix of the code's own size.
    int diffw = Math.max(width, inputWidth) ;
    int diffh = Math.max(height, inputHeight) ;

    // Example: a 23x23 symbol and a 100x80 request give scale min(4,3)=3, so the code is drawn
    // 69x69 with xPadding 15 and yPadding 5.
    int scale = Math.min(diffw/inputWidth, diffh / inputHeight);

    int xPadding = (diffw - inputWidth * scale) / 2;
    int yPadding = (diffh - inputHeight * scale) / 2;

    BitMatrix output = new BitMatrix(diffw, diffh);

    for (int inputY = 0, outputY = yPadding; inputY < inputHeight; inputY++, outputY += scale) {

      // Write the contents of this row of the barcode

      for (int inputX = 0, outputX = xPadding; inputX < inputWidth; inputX++, outputX += scale) {
        if (input.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }

    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

    // With no hints the defaults are ISO-8859-1, 33 percent error correction and layers 0. Hint
    // values are read through toString, so Integer.parseInt throws NumberFormatException for a
    // non-numeric value.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
  }

}
