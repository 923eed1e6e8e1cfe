/*
 * Encodes text as an Aztec symbol with zxing's Encoder and scales the resulting module matrix into
 * a BitMatrix of at least the requested size. encode reads optional hints for charset,
 * error-correction percent and layer count; encodeInternal checks the format and turns the string
 * into bytes; renderResult enlarges each module into a centered square block.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Render an Aztec code as a {@link BitMatrix}.
 *
 */
public final class AztecWriter implements Writer {

    private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

    private static BitMatrix encodeInternal(String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        // String.getBytes replaces characters the charset cannot represent with a replacement byte
        // instead of failing.
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderResult(aztec, width, height);
    }

    /**
     * Example: a 23x23 symbol rendered into 100x80 gives a 100x80 output, multiple min(4, 3) = 3,
     * left padding (100 - 69) / 2 = 15 and top padding (80 - 69) / 2 = 5; a request smaller than
     * the symbol yields the symbol at scale 1 with no padding.
     */
    private static BitMatrix renderResult(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // Taking the smaller axis ratio keeps modules square; pixels left over on each axis become
        // padding split across both sides.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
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
    public BitMatrix encode(String contents,
            BarcodeFormat format,
            int width,
            int height,
            Map<EncodeHintType, ?> hints) {
        Charset charset = DEFAULT_CHARSET;
        // Defaults of 33 percent error correction and 0 layers are handed to Encoder.encode
        // unchanged when no hint overrides them.
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so a Charset or its name and a number or
                // numeric string all work; a non-numeric value makes parseInt throw
                // NumberFormatException.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeInternal(contents, format, width, height, charset, eccPercent, layers);
    }
}
