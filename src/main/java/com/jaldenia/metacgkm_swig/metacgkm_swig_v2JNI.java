/*
 * Declares the native entry points of the cgkmmetamodel_v2 library. They cover constructors,
 * deletes and field accessors for the state and parameter structs, filter and sensor calls without
 * handles, and getters for precision codes and dimensions. Struct calls take a long handle
 * together with the Java object it belongs to.
 */
package com.jaldenia.metacgkm_swig;

public class metacgkm_swig_v2JNI {
  static {
    // Runs when this class is first initialized. That also happens when metacgkm_swig_v2Constants
    // or ukf_precision_t initialize their fields, so reading one of their constants is enough to
    // load the library.
    System.loadLibrary("cgkmmetamodel_v2");
  }

  /**
   * Returns a handle to a new native struct, which is released through delete_metaukf_state_t.
   */
  public final static native long new_metaukf_state_t();
  public final static native void delete_metaukf_state_t(long jarg1);
  /**
   * Each accessor pairs the handle with its owning object, so that object stays reachable until
   * the native call returns.
   */
  public final static native double metaukf_state_t_Isecr_max_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_Isecr_max_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native double metaukf_state_t_I_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_I_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native double metaukf_state_t_Y_L_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_Y_L_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native double metaukf_state_t_A_L_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_A_L_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native double metaukf_state_t_A_b_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_A_b_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native double metaukf_state_t_K_b_get(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_state_t_K_b_set(long jarg1, metaukf_state_t jarg1_, double jarg2);
  public final static native long new_metaukf_param_t();
  public final static native void delete_metaukf_param_t(long jarg1);
  public final static native double metaukf_param_t_Q_scale_get(long jarg1, metaukf_param_t jarg1_);
  public final static native void metaukf_param_t_Q_scale_set(long jarg1, metaukf_param_t jarg1_, double jarg2);
  public final static native double metaukf_param_t_R_scale_get(long jarg1, metaukf_param_t jarg1_);
  public final static native void metaukf_param_t_R_scale_set(long jarg1, metaukf_param_t jarg1_, double jarg2);
  public final static native void metaukf_set_state(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_get_state(long jarg1, metaukf_state_t jarg1_);
  public final static native void metaukf_sensor_init();
  public final static native void metaukf_sensor_set_cgm(double jarg1);
  public final static native void metaukf_sensor_set_ckm(double jarg1);
  public final static native void metaukf_init(long jarg1, metaukf_param_t jarg1_);
  public final static native void metaukf_iterate(double jarg1);
  public final static native double get_ketone_value();
  public final static native double get_glycogen();
  public final static native double get_max_insulin_secretion();
  public final static native double get_glucose_consump(double jarg1);
  public final static native double get_fat_consump(double jarg1);
  /**
   * The numeric codes of the two precisions come from the native side, so ukf_precision_t never
   * fixes them in Java.
   */
  public final static native int UKF_PRECISION_FLOAT_get();
  public final static native int UKF_PRECISION_DOUBLE_get();
  /**
   * These three return addresses as long, which the facade wraps in SWIGTYPE_p_uint32_t. The
   * _DIM_get calls below return the same dimensions as int values.
   */
  public final static native long ukf_config_get_state_dim();
  public final static native long ukf_config_get_measurement_dim();
  public final static native long ukf_config_get_input_dim();
  public final static native int ukf_config_get_precision();
  public final static native int UKF_STATE_DIM_get();
  public final static native int UKF_MEASUREMENT_DIM_get();
  public final static native int UKF_INPUT_DIM_get();
}
