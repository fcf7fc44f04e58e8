/*
 * Java owner of a native parameter struct holding two scale values, read and written through
 * metacgkm_swig_v2JNI. When this object owns the handle, it is freed by delete or by finalization.
 */
package com.jaldenia.metacgkm_swig;

public class metaukf_param_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected metaukf_param_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(metaukf_param_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: it frees only an owned handle, clears ownership before freeing,
   * and then zeroes the handle, so accessors called afterwards pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        metacgkm_swig_v2JNI.delete_metaukf_param_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setQ_scale(double value) {
    metacgkm_swig_v2JNI.metaukf_param_t_Q_scale_set(swigCPtr, this, value);
  }

  public double getQ_scale() {
    return metacgkm_swig_v2JNI.metaukf_param_t_Q_scale_get(swigCPtr, this);
  }

  public void setR_scale(double value) {
    metacgkm_swig_v2JNI.metaukf_param_t_R_scale_set(swigCPtr, this, value);
  }

  public double getR_scale() {
    return metacgkm_swig_v2JNI.metaukf_param_t_R_scale_get(swigCPtr, this);
  }

  public metaukf_param_t() {
    this(metacgkm_swig_v2JNI.new_metaukf_param_t(), true);
  }

}
