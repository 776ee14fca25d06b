/*
 * Two-way lookup between Priority and an int: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2. The
 * static block fills the HashMap first and builds the SparseArray from it, so the two maps always
 * agree. Both lookups throw on anything unmapped.
 */
package app.priority;

import android.util.SparseArray;

import app.util2.CodeUtils;

import i5.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        HashMap hashMap;
        valueByPriority = hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        Integer defaultValue = 0;
        hashMap.put(priority, defaultValue);
        Priority priority2 = Priority.VERY_LOW;
        Integer veryLowValue = 1;
        hashMap.put(priority2, veryLowValue);
        Priority priority3 = Priority.HIGHEST;
        Integer highestValue = 2;
        hashMap.put(priority3, highestValue);
        // HashMap iteration order is arbitrary, but SparseArray.append still files a key correctly
        // when it isn't the largest so far.
        for (Priority key : (Set<Priority>) hashMap.keySet()) {
            sparseArray.append((Integer) hashMap.get(key), key);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value == null) {
            // Any other Priority, or null, throws IllegalStateException.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static Priority toPriority(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority == null) {
            // toPriority(2) returns HIGHEST, while 3 or -1 throws IllegalArgumentException.
            throw new IllegalArgumentException(CodeUtils.appendInt(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
