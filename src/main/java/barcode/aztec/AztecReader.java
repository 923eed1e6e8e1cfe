/*
 * Finds and decodes an Aztec symbol in a binarized image using the zxing Detector and Decoder,
 * trying detection with the detect flag false and then true before giving up. Whichever attempt
 * succeeds supplies both the corner points and the decoded content, which are reported to an
 * optional point callback and packed into a Result with byte-segment and error-correction
 * metadata. The reader keeps no state between calls.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return a Result representing the content encoded by the Aztec code
     * @throws NotFoundException if an Aztec code cannot be found
     * @throws FormatException   if an Aztec code cannot be decoded
     */
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passing null hints skips the point-callback step.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {

        ResultPoint[] points = null;
        DecoderResult decoderResult = null;
        // One Detector is built from the image's black matrix and reused for both attempts.
        Detector detector = new Detector(image.getBlackMatrix());
        FormatException ex = null;
        NotFoundException ex2 = null;

        // Failures are recorded rather than thrown so the second attempt can still run; a success
        // leaves decoderResult non-null and skips it.
        try {
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e2) {
            ex2 = e2;
        } catch (FormatException e) {
            ex = e;
        }

        // Second attempt; if it fails too, the first failure is reported
        if (decoderResult == null) {
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // Exception precedence: a NotFoundException from the first attempt wins, then a
                // FormatException from the first attempt, and only otherwise the second attempt's
                // own exception.
                if (ex2 != null) {
                    throw ex2;
                }
                if (ex != null) {
                    throw ex;
                }
                throw e;
            }
        }

        // points come from the same attempt that produced decoderResult, because each attempt
        // reassigns points before decoding, so they match the decoded content.
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC,
                System.currentTimeMillis());
        // Metadata entries are added only when the decoder supplied them; absent values leave the
        // Result without those keys.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
