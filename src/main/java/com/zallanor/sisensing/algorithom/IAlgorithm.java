/*
 * Declares a per-device algorithm contract: a context is set up from a device entity, fed one set
 * of readings per loadData call, saved with a duration, and released by user and device id, with
 * getters for warnings, trend and version.
 */
package com.zallanor.sisensing.algorithom;

import com.zallanor.sisensing.entity.Device.DeviceEntity;

public interface IAlgorithm {
    void initAlgorithmContext(DeviceEntity deviceEntity);

    void saveAlgorithmContext(String userId, String deviceId, int duration);

    void releaseAlgorithmContext(String userId, String deviceId);

    String getAlgorithmVersion();

    int verifyLinkCode(String linkCode);

    float loadData(int dataSeq, float oe, float te, float be, float surfaceTemp, float ambientTemp);

    int getCgmWarning();

    int getTempWarning();

    int getCurrentWarning();

    int getGlucoseTrend();
}
