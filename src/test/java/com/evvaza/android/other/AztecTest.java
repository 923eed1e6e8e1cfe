/*
 * Round-trips a text through the Aztec writer and reader. The written BitMatrix becomes ARGB
 * pixels, is binarised by HybridBinarizer and is decoded, and both the text and the format must
 * come back unchanged.
 */
package com.evvaza.android.other;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import barcode.aztec.AztecReader;
import barcode.aztec.AztecWriter;

/** An Aztec code written by AztecWriter reads back through AztecReader. */
public class AztecTest {

    @Test
    public void writtenCodeDecodesBack() throws Exception {
        String text = "evvaza:service-center/1010?lang=en";
        // The code is asked for at 200 by 200, but the loops below read the matrix's own width and
        // height instead of assuming that size.
        BitMatrix code = new AztecWriter().encode(text, BarcodeFormat.AZTEC, 200, 200);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Set modules become opaque black and unset ones opaque white, stored row by row,
                // so the luminance source sees full contrast.
                pixels[y * code.getWidth() + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        Result result = new AztecReader().decode(image);
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
    }
}
