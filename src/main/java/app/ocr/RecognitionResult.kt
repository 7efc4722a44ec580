package app.ocr

/**
 * What a bank card scan found: the card number as read, the cropped card image (Base64), the
 * captured image and where it came from (1 camera, 2 album).
 */
class RecognitionResult(val text: String, val croppedImage: String?, val imageData: ByteArray, val type: Int)
