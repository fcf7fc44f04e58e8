/*
 * Opaque holder for a native double pointer, used by the States(SWIGTYPE_p_double) constructor. It
 * never owns or frees memory, so swigRelease just returns the address, or 0 for null.
 */
package com.jaldenia.bwdynamics;

public class SWIGTYPE_p_double {
    private transient long swigCPtr;

    protected SWIGTYPE_p_double(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_double() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr(SWIGTYPE_p_double obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    protected static long swigRelease(SWIGTYPE_p_double obj) {
        return obj == null?0L:obj.swigCPtr;
    }
}
