/*
 * Java handle for a native Activity object. The public constructor obtains a native pointer and
 * takes ownership of it. Each getter and setter passes that pointer to a bwdynamicsJNI call, and
 * delete frees the native memory at most once, and only if this handle owns it. The static
 * ele_count accessors act on a value not tied to any instance.
 */
package com.jaldenia.bwdynamics;

public class Activity {
    /**
     * Native address; 0 means deleted or never assigned, and getCPtr also returns 0 for a null
     * handle.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Activity(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(Activity obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    /**
     * Hands ownership to the caller. It clears the own flag first, so delete only zeroes the
     * pointer without freeing it, then returns the address. It throws if this handle does not own
     * the memory.
     */
    protected static long swigRelease(Activity obj) {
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

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                this.swigCMemOwn = false;
                bwdynamicsJNI.delete_Activity(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setActiv_tsb(double value) {
        bwdynamicsJNI.Activity_activ_tsb_set(this.swigCPtr, this, value);
    }

    public double getActiv_tsb() {
        return bwdynamicsJNI.Activity_activ_tsb_get(this.swigCPtr, this);
    }

    public void setExerc(double value) {
        bwdynamicsJNI.Activity_exerc_set(this.swigCPtr, this, value);
    }

    public double getExerc() {
        return bwdynamicsJNI.Activity_exerc_get(this.swigCPtr, this);
    }

    public static void setEle_count(int value) {
        bwdynamicsJNI.Activity_ele_count_set(value);
    }

    public static int getEle_count() {
        return bwdynamicsJNI.Activity_ele_count_get();
    }

    public Activity() {
        this(bwdynamicsJNI.new_Activity(), true);
    }
}
