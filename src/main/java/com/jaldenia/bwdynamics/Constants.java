/*
 * Wraps a native Constants object behind a pointer handle. The no-argument constructor creates the
 * native object and owns it. The setters and getters for BWinit, CIn_b, PIn_b and FIn_b each
 * forward the pointer and this to a bwdynamicsJNI call. delete, reached directly or from finalize,
 * releases the native object.
 */
package com.jaldenia.bwdynamics;

public class Constants {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Constants(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(Constants obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    protected static long swigRelease(Constants obj) {
        if(obj != null) {
            if(!obj.swigCMemOwn) {
                throw new RuntimeException("Cannot release ownership as memory is not owned");
            } else {
                long ptr = obj.swigCPtr;
                obj.swigCMemOwn = false;
                obj.delete();
                return ptr;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Runs delete so that an owned native object is freed when the handle is collected without an
     * explicit delete call.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized, and the own flag is cleared before the native free, so concurrent or repeated
     * calls free the object at most once. The pointer is zeroed even when not owned, so later
     * accessors pass 0.
     */
    public synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                this.swigCMemOwn = false;
                bwdynamicsJNI.delete_Constants(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setBWinit(double value) {
        bwdynamicsJNI.Constants_BWinit_set(this.swigCPtr, this, value);
    }

    public double getBWinit() {
        return bwdynamicsJNI.Constants_BWinit_get(this.swigCPtr, this);
    }

    public void setCIn_b(double value) {
        bwdynamicsJNI.Constants_CIn_b_set(this.swigCPtr, this, value);
    }

    public double getCIn_b() {
        return bwdynamicsJNI.Constants_CIn_b_get(this.swigCPtr, this);
    }

    public void setPIn_b(double value) {
        bwdynamicsJNI.Constants_PIn_b_set(this.swigCPtr, this, value);
    }

    public double getPIn_b() {
        return bwdynamicsJNI.Constants_PIn_b_get(this.swigCPtr, this);
    }

    public void setFIn_b(double value) {
        bwdynamicsJNI.Constants_FIn_b_set(this.swigCPtr, this, value);
    }

    public double getFIn_b() {
        return bwdynamicsJNI.Constants_FIn_b_get(this.swigCPtr, this);
    }

    public static void setEle_count(int value) {
        bwdynamicsJNI.Constants_ele_count_set(value);
    }

    public static int getEle_count() {
        return bwdynamicsJNI.Constants_ele_count_get();
    }

    public Constants() {
        this(bwdynamicsJNI.new_Constants(), true);
    }
}
