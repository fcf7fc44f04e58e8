/*
 * Pointer handle for a native Parameters object with thirteen double fields read and written
 * through bwdynamicsJNI. The public constructor creates the native object and owns it. Every
 * accessor forwards the stored pointer together with this. delete frees the native object once if
 * owned and then zeroes the pointer. Unlike the sibling wrappers, this class has no static
 * ele_count accessors.
 */
package com.jaldenia.bwdynamics;

public class Parameters {
    private transient long swigCPtr;
    /**
     * Set only by the constructor; true means delete must free the native object, false means
     * another owner frees it.
     */
    protected transient boolean swigCMemOwn;

    protected Parameters(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Lets other wrappers and entry points pass this object to native code; a null handle becomes
     * address 0.
     */
    protected static long getCPtr(Parameters obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    /**
     * Transfers ownership to the caller. The handle keeps no pointer afterwards, and a non-owning
     * handle makes it throw instead.
     */
    protected static long swigRelease(Parameters obj) {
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
     * Synchronized so a direct call and the finalizer cannot both free the object; the first
     * caller clears the flag and zeroes the pointer before the second can enter.
     */
    public synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                this.swigCMemOwn = false;
                bwdynamicsJNI.delete_Parameters(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Creates the native object first; the protected constructor then stores its address with
     * ownership set to true.
     */
    public Parameters() {
        this(bwdynamicsJNI.new_Parameters(), true);
    }

    /**
     * Each accessor passes both the raw pointer and this. Passing this keeps the Java handle
     * reachable for the whole native call, so finalize cannot free the object mid-call.
     */
    public void setNa_b(double value) {
        bwdynamicsJNI.Parameters_Na_b_set(this.swigCPtr, this, value);
    }

    public double getNa_b() {
        return bwdynamicsJNI.Parameters_Na_b_get(this.swigCPtr, this);
    }

    public void setTherm_const_uf(double value) {
        bwdynamicsJNI.Parameters_therm_const_uf_set(this.swigCPtr, this, value);
    }

    public double getTherm_const_uf() {
        return bwdynamicsJNI.Parameters_therm_const_uf_get(this.swigCPtr, this);
    }

    public void setTherm_const_of(double value) {
        bwdynamicsJNI.Parameters_therm_const_of_set(this.swigCPtr, this, value);
    }

    public double getTherm_const_of() {
        return bwdynamicsJNI.Parameters_therm_const_of_get(this.swigCPtr, this);
    }

    public void setActiv_vs_rest(double value) {
        bwdynamicsJNI.Parameters_activ_vs_rest_set(this.swigCPtr, this, value);
    }

    public double getActiv_vs_rest() {
        return bwdynamicsJNI.Parameters_activ_vs_rest_get(this.swigCPtr, this);
    }

    public void setWci_over_Wg(double value) {
        bwdynamicsJNI.Parameters_Wci_over_Wg_set(this.swigCPtr, this, value);
    }

    public double getWci_over_Wg() {
        return bwdynamicsJNI.Parameters_Wci_over_Wg_get(this.swigCPtr, this);
    }

    public void setWpi(double value) {
        bwdynamicsJNI.Parameters_Wpi_set(this.swigCPtr, this, value);
    }

    public double getWpi() {
        return bwdynamicsJNI.Parameters_Wpi_get(this.swigCPtr, this);
    }

    public void setSpi_neg(double value) {
        bwdynamicsJNI.Parameters_Spi_neg_set(this.swigCPtr, this, value);
    }

    public double getSpi_neg() {
        return bwdynamicsJNI.Parameters_Spi_neg_get(this.swigCPtr, this);
    }

    public void setSci(double value) {
        bwdynamicsJNI.Parameters_Sci_set(this.swigCPtr, this, value);
    }

    public double getSci() {
        return bwdynamicsJNI.Parameters_Sci_get(this.swigCPtr, this);
    }

    public void setSpi_plus(double value) {
        bwdynamicsJNI.Parameters_Spi_plus_set(this.swigCPtr, this, value);
    }

    public double getSpi_plus() {
        return bwdynamicsJNI.Parameters_Spi_plus_get(this.swigCPtr, this);
    }

    public void setG_imbal_init(double value) {
        bwdynamicsJNI.Parameters_G_imbal_init_set(this.swigCPtr, this, value);
    }

    public double getG_imbal_init() {
        return bwdynamicsJNI.Parameters_G_imbal_init_get(this.swigCPtr, this);
    }

    public void setF_imbal_init(double value) {
        bwdynamicsJNI.Parameters_F_imbal_init_set(this.swigCPtr, this, value);
    }

    public double getF_imbal_init() {
        return bwdynamicsJNI.Parameters_F_imbal_init_get(this.swigCPtr, this);
    }

    public void setP_imbal_init(double value) {
        bwdynamicsJNI.Parameters_P_imbal_init_set(this.swigCPtr, this, value);
    }

    public double getP_imbal_init() {
        return bwdynamicsJNI.Parameters_P_imbal_init_get(this.swigCPtr, this);
    }

    public void setRMRinit(double value) {
        bwdynamicsJNI.Parameters_RMRinit_set(this.swigCPtr, this, value);
    }

    public double getRMRinit() {
        return bwdynamicsJNI.Parameters_RMRinit_get(this.swigCPtr, this);
    }
}
