/*
 * Pointer handle for a native Foodintake object holding FIn, PIn and CIn values. The no-argument
 * constructor creates and owns the native object. Accessors and scale forward the pointer to
 * bwdynamicsJNI. swigRelease and delete manage ownership and freeing, and ele_count is a static
 * value shared across instances.
 */
package com.jaldenia.bwdynamics;

public class Foodintake {
    /**
     * Native address; zero after delete or release, and every accessor passes it as is.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Foodintake(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(Foodintake obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    /**
     * Throws rather than returning the address when this handle never owned the memory, so
     * ownership cannot be handed out twice.
     */
    protected static long swigRelease(Foodintake obj) {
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
                bwdynamicsJNI.delete_Foodintake(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Forwards the factor to the native scale routine for this object; how FIn, PIn and CIn change
     * is decided by that native call.
     */
    public void scale(double xishu) {
        bwdynamicsJNI.Foodintake_scale(this.swigCPtr, this, xishu);
    }

    public void setFIn(double value) {
        bwdynamicsJNI.Foodintake_FIn_set(this.swigCPtr, this, value);
    }

    public double getFIn() {
        return bwdynamicsJNI.Foodintake_FIn_get(this.swigCPtr, this);
    }

    public void setPIn(double value) {
        bwdynamicsJNI.Foodintake_PIn_set(this.swigCPtr, this, value);
    }

    public double getPIn() {
        return bwdynamicsJNI.Foodintake_PIn_get(this.swigCPtr, this);
    }

    public void setCIn(double value) {
        bwdynamicsJNI.Foodintake_CIn_set(this.swigCPtr, this, value);
    }

    public double getCIn() {
        return bwdynamicsJNI.Foodintake_CIn_get(this.swigCPtr, this);
    }

    public static void setEle_count(int value) {
        bwdynamicsJNI.Foodintake_ele_count_set(value);
    }

    public static int getEle_count() {
        return bwdynamicsJNI.Foodintake_ele_count_get();
    }

    public Foodintake() {
        this(bwdynamicsJNI.new_Foodintake(), true);
    }
}
