/*
 * Java owner of a native state struct with six double fields, each reached through a get/set pair
 * that forwards the handle and this object to metacgkm_swig_v2JNI. The public constructor
 * allocates the struct and owns it; delete or finalization releases it.
 */
package com.jaldenia.metacgkm_swig;

public class metaukf_state_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, the object only borrows the address, and delete zeroes the handle
   * without freeing the struct.
   */
  protected metaukf_state_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(metaukf_state_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a second call cannot free the struct again.
   * Synchronization keeps two threads from both passing the checks. Once the handle is zeroed,
   * every accessor passes handle 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        metacgkm_swig_v2JNI.delete_metaukf_state_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIsecr_max(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_Isecr_max_set(swigCPtr, this, value);
  }

  public double getIsecr_max() {
    return metacgkm_swig_v2JNI.metaukf_state_t_Isecr_max_get(swigCPtr, this);
  }

  public void setI(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_I_set(swigCPtr, this, value);
  }

  public double getI() {
    return metacgkm_swig_v2JNI.metaukf_state_t_I_get(swigCPtr, this);
  }

  public void setY_L(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_Y_L_set(swigCPtr, this, value);
  }

  public double getY_L() {
    return metacgkm_swig_v2JNI.metaukf_state_t_Y_L_get(swigCPtr, this);
  }

  public void setA_L(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_A_L_set(swigCPtr, this, value);
  }

  public double getA_L() {
    return metacgkm_swig_v2JNI.metaukf_state_t_A_L_get(swigCPtr, this);
  }

  public void setA_b(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_A_b_set(swigCPtr, this, value);
  }

  public double getA_b() {
    return metacgkm_swig_v2JNI.metaukf_state_t_A_b_get(swigCPtr, this);
  }

  public void setK_b(double value) {
    metacgkm_swig_v2JNI.metaukf_state_t_K_b_set(swigCPtr, this, value);
  }

  public double getK_b() {
    return metacgkm_swig_v2JNI.metaukf_state_t_K_b_get(swigCPtr, this);
  }

  public metaukf_state_t() {
    this(metacgkm_swig_v2JNI.new_metaukf_state_t(), true);
  }

}
