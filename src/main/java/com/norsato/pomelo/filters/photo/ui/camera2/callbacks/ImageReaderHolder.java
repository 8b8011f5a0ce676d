/*
 * Sets up a YUV_420_888 ImageReader for the camera behind the given CameraController and consumes
 * its frames. configure picks the output size from the camera's stream configuration map and must
 * run before getSurface, which hands the reader's Surface to its caller. Frames then arrive in
 * onImageAvailable on the controller's background handler. close releases the reader and can be
 * called repeatedly. Each method brackets its body with BlockTrace enter and exit calls under its
 * own id.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.Image.Plane;
import android.media.ImageReader;
import android.media.ImageReader.OnImageAvailableListener;
import android.util.Size;
import android.view.Surface;

import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

public class ImageReaderHolder implements OnImageAvailableListener {
   /**
    * Size chosen by configure; onImageAvailable uses it to size the luminance buffer.
    */
   private Size previewSize;
   private CameraController cameraContext;
   private ImageReader imageReader;

   public ImageReaderHolder(CameraController cameraContext) {
      this.cameraContext = cameraContext;
   }

   // Picks the narrowest 4:3 size.
   private Size chooseSize(Size[] sizes) {
      // The finally block makes exitMethod run on the early null return as well.
      try {
         BlockTrace.enterMethod(1360);
         Size best = null;
         if (sizes == null) {
            return null;
         } else {
            int count = sizes.length;

            for(int i = 0; i < count; ++i) {
               Size candidate = sizes[i];
               // For example, 1440x1080 gives 1.3333 and qualifies, while 1920x1080 gives 1.78 and
               // is skipped; among qualifying sizes, the smaller width wins.
               if (MathUtils.floatEquals((float)candidate.getWidth() / (float)candidate.getHeight(), 1.3333334F) && (best == null || best.getWidth() > candidate.getWidth())) {
                  best = candidate;
               }
            }

            return best;
         }
      } finally {
         BlockTrace.exitMethod(1360);
      }
   }

   void configure() {
      try {
         BlockTrace.enterMethod(1358);
      CameraCharacteristics characteristics = this.cameraContext.getCameraCharacteristics();
      StreamConfigurationMap configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      Size[] outputSizes = configurationMap.getOutputSizes(ImageFormat.YUV_420_888);
      this.previewSize = this.chooseSize(outputSizes);
      if (this.previewSize == null) {
         // Falls back to the first listed size when no 4:3 size exists.
         this.previewSize = outputSizes[0];
      }
      // With maxImages set to 1, the next frame can be acquired only after the current one is
      // closed.
      this.imageReader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(), ImageFormat.YUV_420_888, 1);
      this.imageReader.setOnImageAvailableListener(this, this.cameraContext.getBackgroundHandler());
      } finally {
         BlockTrace.exitMethod(1358);
      }
   }

   Surface getSurface() {
      try {
         BlockTrace.enterMethod(1361);
      return this.imageReader.getSurface();
      } finally {
         BlockTrace.exitMethod(1361);
      }
   }

   void close() {
      try {
         BlockTrace.enterMethod(1362);
      if (this.imageReader != null) {
      this.imageReader.close();
      // Clearing the field turns a second close into a no-op.
      this.imageReader = null;
      }
      } finally {
         BlockTrace.exitMethod(1362);
      }
   }

   @Override
   public void onImageAvailable(ImageReader reader) {
      try {
         BlockTrace.enterMethod(1359);
      Image image = reader.acquireNextImage();

      try {
      // Copies the luminance plane; the copy is not used further.
      Plane plane = image.getPlanes()[0];
      byte[] luminance = new byte[this.previewSize.getWidth() * this.previewSize.getHeight()];
      plane.getBuffer().get(luminance);
      } catch (Exception e) {
         Debug.logException(e);
      } finally {
      // Closing in finally frees the single reader slot even when the copy throws.
      image.close();
      }

      } finally {
         BlockTrace.exitMethod(1359);
      }
   }
}
