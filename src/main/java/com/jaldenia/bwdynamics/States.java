/*
 * Pointer handle for a native States object with F, P, G, dECW, BW_ecw, Lipol_diet, Therm and Psig
 * fields. Either constructor creates a native object this handle owns. Accessors forward the
 * pointer and this to bwdynamicsJNI. delete, reached directly or through finalize, frees the
 * object once. bwdynamics.BWdynamics_C takes one States as pre_states and another as next_feat.
 */
package com.jaldenia.bwdynamics;

public class States {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected States(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(States obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    /**
     * Returns the address and gives up ownership, so the caller becomes responsible for freeing
     * it; throws when this handle does not own the memory.
     */
    protected static long swigRelease(States obj) {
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

    /**
     * Zeroes the pointer after freeing, so a second call does nothing; a non-owned handle is only
     * detached, not freed.
     */
    public synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                this.swigCMemOwn = false;
                bwdynamicsJNI.delete_States(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Builds the native object with the no-argument native constructor and takes ownership of it.
     */
    public States() {
        this(bwdynamicsJNI.new_States__SWIG_0(), true);
    }

    /**
     * Passes the wrapped pointer, or 0 when bwstats is null, to a second native constructor. The
     * new native object belongs to this handle, and bwstats keeps no link to it.
     */
    public States(SWIGTYPE_p_double bwstats) {
        this(bwdynamicsJNI.new_States__SWIG_1(SWIGTYPE_p_double.getCPtr(bwstats)), true);
    }

    public void setF(double value) {
        bwdynamicsJNI.States_F_set(this.swigCPtr, this, value);
    }

    public double getF() {
        return bwdynamicsJNI.States_F_get(this.swigCPtr, this);
    }

    public void setP(double value) {
        bwdynamicsJNI.States_P_set(this.swigCPtr, this, value);
    }

    public double getP() {
        return bwdynamicsJNI.States_P_get(this.swigCPtr, this);
    }

    public void setG(double value) {
        bwdynamicsJNI.States_G_set(this.swigCPtr, this, value);
    }

    public double getG() {
        return bwdynamicsJNI.States_G_get(this.swigCPtr, this);
    }

    public void setDECW(double value) {
        bwdynamicsJNI.States_dECW_set(this.swigCPtr, this, value);
    }

    public double getDECW() {
        return bwdynamicsJNI.States_dECW_get(this.swigCPtr, this);
    }

    public void setBW_ecw(double value) {
        bwdynamicsJNI.States_BW_ecw_set(this.swigCPtr, this, value);
    }

    public double getBW_ecw() {
        return bwdynamicsJNI.States_BW_ecw_get(this.swigCPtr, this);
    }

    public void setLipol_diet(double value) {
        bwdynamicsJNI.States_Lipol_diet_set(this.swigCPtr, this, value);
    }

    public double getLipol_diet() {
        return bwdynamicsJNI.States_Lipol_diet_get(this.swigCPtr, this);
    }

    public void setTherm(double value) {
        bwdynamicsJNI.States_Therm_set(this.swigCPtr, this, value);
    }

    public double getTherm() {
        return bwdynamicsJNI.States_Therm_get(this.swigCPtr, this);
    }

    public void setPsig(double value) {
        bwdynamicsJNI.States_Psig_set(this.swigCPtr, this, value);
    }

    public double getPsig() {
        return bwdynamicsJNI.States_Psig_get(this.swigCPtr, this);
    }

    /**
     * Static, so the value is not tied to any States instance.
     */
    public static void setEle_count(int value) {
        bwdynamicsJNI.States_ele_count_set(value);
    }

    public static int getEle_count() {
        return bwdynamicsJNI.States_ele_count_get();
    }
}
