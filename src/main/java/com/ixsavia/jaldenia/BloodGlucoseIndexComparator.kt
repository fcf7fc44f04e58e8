/*
 * Orders blood glucose entities by ascending index, and compareValues places a null entity or null
 * index before any non-null one.
 */
package com.ixsavia.jaldenia

import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 血糖值按index排序
 */
class BloodGlucoseIndexComparator : Comparator<BloodGlucoseEntity> {
    override fun compare(o1: BloodGlucoseEntity?, o2: BloodGlucoseEntity?): Int {
        // Two null indexes compare equal and return 0.
        return compareValues(o1?.index, o2?.index)
    }
}
