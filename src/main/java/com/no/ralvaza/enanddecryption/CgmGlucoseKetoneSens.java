/*
 * Plain mutable pair of floats, glucoseSens and ketoneSens, with getters, setters and a toString;
 * both start at 0.0f until set. Unlike the sibling classes it does not implement Parcelable, so it
 * cannot be put into a Parcel as it stands.
 */
package com.no.ralvaza.enanddecryption;

public class CgmGlucoseKetoneSens {
    private float glucoseSens;
    private float ketoneSens;

    public float getGlucoseSens() {
        return glucoseSens;
    }

    public float getKetoneSens() {
        return ketoneSens;
    }

    public void setGlucoseSens(float glucoseSens) {
        this.glucoseSens = glucoseSens;
    }

    public void setKetoneSens(float ketoneSens) {
        this.ketoneSens = ketoneSens;
    }

    @Override
    public String toString() {
        return "CgmGlucoseKetoneSens{" +
                "glucoseSens=" + glucoseSens +
                ", ketoneSens=" + ketoneSens +
                '}';
    }
}
