/*
 * Dimension values read from the native library when the interface initializes; as method results
 * they are not compile-time constants, so callers never inline them.
 */
package com.jaldenia.metacgkm_swig;

public interface metacgkm_swig_v2Constants {
  public static final int UKF_STATE_DIM = metacgkm_swig_v2JNI.UKF_STATE_DIM_get();
  public static final int UKF_MEASUREMENT_DIM = metacgkm_swig_v2JNI.UKF_MEASUREMENT_DIM_get();
  public static final int UKF_INPUT_DIM = metacgkm_swig_v2JNI.UKF_INPUT_DIM_get();
}
