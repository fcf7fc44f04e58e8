/*
 * Enum-like class that maps the two native precision codes to Java constants and back, by name and
 * by value.
 */
package com.jaldenia.metacgkm_swig;

public final class ukf_precision_t {
  public final static ukf_precision_t UKF_PRECISION_FLOAT = new ukf_precision_t("UKF_PRECISION_FLOAT", metacgkm_swig_v2JNI.UKF_PRECISION_FLOAT_get());
  public final static ukf_precision_t UKF_PRECISION_DOUBLE = new ukf_precision_t("UKF_PRECISION_DOUBLE", metacgkm_swig_v2JNI.UKF_PRECISION_DOUBLE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, accepting it only if the entry there carries that
   * same value; otherwise it scans all entries. With two entries, a value of 5 fails the index
   * check because 5 is not below 2, so it falls through to the scan, which throws if nothing
   * matches.
   */
  public static ukf_precision_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ukf_precision_t.class + " with value " + swigValue);
  }

  private ukf_precision_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private ukf_precision_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ukf_precision_t(String swigName, ukf_precision_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after both constants, so textual static initialization order fills it with entries
   * that are already non-null.
   */
  private static ukf_precision_t[] swigValues = { UKF_PRECISION_FLOAT, UKF_PRECISION_DOUBLE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
