package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizeUtils {

  /** Largest bitmap size allowed, based on the device's maximum OpenGL texture size. */
  private static Size maxBitmapSize;

  private static final int MIN_TEXTURE_SIZE = 2048;

  static {
    int[] maxTextureSize = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

    int maxBitmapDimension = Math.max(maxTextureSize[0], MIN_TEXTURE_SIZE);
    maxBitmapSize = new Size(maxBitmapDimension, maxBitmapDimension);
  }

  private ImageSizeUtils() {}

  /**
   * Defines target size for image aware view. Width and height are taken from the image aware
   * view; where one of them is not positive, the matching dimension of the maximum image size is
   * used instead.
   *
   * @param imageAware {@link ImageAware}
   * @param maxImageSize Maximum image size, used for dimensions the view does not provide.
   * @return {@link Size Size} Computed image target size for image aware view. <b>Never
   *     null</b>.
   */
  public static Size defineTargetSize(ImageAware imageAware, Size maxImageSize) {
    int width = imageAware.getWidth();
    if (width <= 0) width = maxImageSize.getWidth();

    int height = imageAware.getHeight();
    if (height <= 0) height = maxImageSize.getHeight();

    return new Size(width, height);
  }

  /**
   * Computes scale of image <b>size</b> relative to <b>target size</b>.
   *
   * @param srcSize {@link unnamed.Size} Original (image) size
   * @param targetSize {@link unnamed.Size} Target (View) size
   * @param viewScaleType {@link ViewScaleType} Scale type for placing image in target View
   * @param stretch Whether image should be stretched if target is larger than image size
   * @return Computed scale.
   */
  public static float computeScale(
      Size srcSize, Size targetSize, ViewScaleType viewScaleType, boolean stretch) {
    int srcWidth = srcSize.getWidth();
    int srcHeight = srcSize.getHeight();
    int targetWidth = targetSize.getWidth();
    int targetHeight = targetSize.getHeight();

    float widthScale = (float) srcWidth / targetWidth;
    float heightScale = (float) srcHeight / targetHeight;

    if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale
        || viewScaleType == ViewScaleType.CROP && widthScale < heightScale) {
      targetHeight = (int) (srcHeight / widthScale);
    } else {
      targetWidth = (int) (srcWidth / heightScale);
    }
    if ((!stretch && targetWidth < srcWidth && targetHeight < srcHeight)
        || (stretch && !(targetWidth == srcWidth || targetHeight == srcHeight))) {
      return (float) targetWidth / srcWidth;
    }

    return 1;
  }

  private static int computeSampleSize(
      int srcWidth, int srcHeight, int sampleSize, boolean usePowerOf2Scale) {
    int realMaxWidth = ImageSizeUtils.maxBitmapSize.getWidth();
    int realMaxHeight = ImageSizeUtils.maxBitmapSize.getHeight();
    int requiredWidth = srcWidth / sampleSize;
    int requiredHeight = srcHeight / sampleSize;

    if (usePowerOf2Scale) {
      while (requiredWidth > realMaxWidth || requiredHeight > realMaxHeight) {
        sampleSize *= 2;
        requiredWidth = srcWidth / sampleSize;
        requiredHeight = srcHeight / sampleSize;
      }
      return sampleSize;
    }

    while (requiredWidth > realMaxWidth || requiredHeight > realMaxHeight) { // !usePowerOf2Scale
      sampleSize++;
      requiredWidth = srcWidth / sampleSize;
      requiredHeight = srcHeight / sampleSize;
    }
    return sampleSize;
  }

  /**
   * Computes minimal sample size for downscaling image so result image size won't exceed max
   * bitmap size which depends on device OpenGL ES capabilities.
   *
   * @param imageSize {@link unnamed.Size} Original image size
   * @return Minimal sample size
   */
  public static int computeMinSampleSize(Size imageSize) {
    int srcWidth = imageSize.getWidth();
    int srcHeight = imageSize.getHeight();
    int targetWidth = maxBitmapSize.getWidth();
    int targetHeight = maxBitmapSize.getHeight();

    int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
    int heightScale = (int) Math.ceil((float) srcHeight / targetHeight);

    return Math.max(widthScale, heightScale);
  }

  /**
   * Computes sample size for downscaling image so result image size will not exceed max bitmap
   * size. If a power of 2 scale is requested, computed sample size numbers will look like
   * (1, 2, 4, 8, etc).
   *
   * @param srcSize {@link unnamed.Size}Original image size
   * @param targetSize {@link unnamed.Size} Target size.
   * @param viewScaleType {@link ViewScaleType} ImageView scale type
   * @param powerOf2Scale <i>true</i> - if sample size be a power of 2 (1, 2, 4, 8, ...)
   * @return Computed sample size.
   */
  public static int computeImageSampleSize(
      Size srcSize, Size targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
    final int srcWidth = srcSize.getWidth();
    final int srcHeight = srcSize.getHeight();
    final int targetWidth = targetSize.getWidth();
    final int targetHeight = targetSize.getHeight();

    int scale = 1;
    switch (viewScaleType) {
      case FIT_INSIDE:
        if (powerOf2Scale) {
          final int halfWidth = srcWidth / 2;
          final int halfHeight = srcHeight / 2;
          while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
            scale *= 2;
          }
        } else {
          scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
        }
        break;
      case CROP:
        if (powerOf2Scale) {
          final int halfWidth = srcWidth / 2;
          final int halfHeight = srcHeight / 2;
          while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
            scale *= 2;
          }
        } else {
          scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
        }
        break;
      default:
        break;
    }

    return computeSampleSize(srcWidth, srcHeight, (scale < 1) ? 1 : scale, powerOf2Scale);
  }
}
