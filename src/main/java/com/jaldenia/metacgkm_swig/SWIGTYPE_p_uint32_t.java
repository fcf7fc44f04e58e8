/*
 * Wraps a native address as an opaque handle that it never frees; getCPtr turns a null wrapper
 * into 0.
 */
package com.jaldenia.metacgkm_swig;

public class SWIGTYPE_p_uint32_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_uint32_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_uint32_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_uint32_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
