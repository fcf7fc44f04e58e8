/*
 * Static facade over metacgkm_swig_v2JNI. Each method forwards its arguments to the native call of
 * the same name, turning struct wrappers into handle/object pairs. Returned addresses are wrapped
 * in SWIGTYPE_p_uint32_t and enum codes in ukf_precision_t. The dimension constants are exposed
 * through metacgkm_swig_v2Constants.
 */
package com.jaldenia.metacgkm_swig;

public class metacgkm_swig_v2 implements metacgkm_swig_v2Constants {
  /**
   * A null state becomes handle 0 through getCPtr, and that 0 is passed on to the native call
   * unchecked.
   */
  public static void metaukf_set_state(metaukf_state_t state) {
    metacgkm_swig_v2JNI.metaukf_set_state(metaukf_state_t.getCPtr(state), state);
  }

  public static void metaukf_get_state(metaukf_state_t state) {
    metacgkm_swig_v2JNI.metaukf_get_state(metaukf_state_t.getCPtr(state), state);
  }

  /**
   * The sensor and iterate calls take no struct handle, so any state they change lives on the
   * native side and is shared by every caller in the process.
   */
  public static void metaukf_sensor_init() {
    metacgkm_swig_v2JNI.metaukf_sensor_init();
  }

  public static void metaukf_sensor_set_cgm(double val) {
    metacgkm_swig_v2JNI.metaukf_sensor_set_cgm(val);
  }

  public static void metaukf_sensor_set_ckm(double val) {
    metacgkm_swig_v2JNI.metaukf_sensor_set_ckm(val);
  }

  public static void metaukf_init(metaukf_param_t param) {
    metacgkm_swig_v2JNI.metaukf_init(metaukf_param_t.getCPtr(param), param);
  }

  public static void metaukf_iterate(double carb_in) {
    metacgkm_swig_v2JNI.metaukf_iterate(carb_in);
  }

  public static double get_ketone_value() {
    return metacgkm_swig_v2JNI.get_ketone_value();
  }

  public static double get_glycogen() {
    return metacgkm_swig_v2JNI.get_glycogen();
  }

  public static double get_max_insulin_secretion() {
    return metacgkm_swig_v2JNI.get_max_insulin_secretion();
  }

  public static double get_glucose_consump(double cgm) {
    return metacgkm_swig_v2JNI.get_glucose_consump(cgm);
  }

  public static double get_fat_consump(double ketone) {
    return metacgkm_swig_v2JNI.get_fat_consump(ketone);
  }

  /**
   * SWIGTYPE_p_uint32_t ignores the second constructor argument, so the returned wrapper owns
   * nothing and the address is never freed from Java.
   */
  public static SWIGTYPE_p_uint32_t ukf_config_get_state_dim() {
    long cPtr = metacgkm_swig_v2JNI.ukf_config_get_state_dim();
    return new SWIGTYPE_p_uint32_t(cPtr, true);
  }

  public static SWIGTYPE_p_uint32_t ukf_config_get_measurement_dim() {
    long cPtr = metacgkm_swig_v2JNI.ukf_config_get_measurement_dim();
    return new SWIGTYPE_p_uint32_t(cPtr, true);
  }

  public static SWIGTYPE_p_uint32_t ukf_config_get_input_dim() {
    long cPtr = metacgkm_swig_v2JNI.ukf_config_get_input_dim();
    return new SWIGTYPE_p_uint32_t(cPtr, true);
  }

  /**
   * An int code that matches neither precision constant makes swigToEnum throw
   * IllegalArgumentException.
   */
  public static ukf_precision_t ukf_config_get_precision() {
    return ukf_precision_t.swigToEnum(metacgkm_swig_v2JNI.ukf_config_get_precision());
  }

}
