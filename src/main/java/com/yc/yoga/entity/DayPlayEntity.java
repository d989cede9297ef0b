/*
 * Keeps progress for one day of a course. index names the day, and total and the size of data give
 * the completion percentage shown by the list screens.
 */
package com.yc.yoga.entity;

import java.util.ArrayList;
import java.util.Objects;

public class DayPlayEntity {
    public int index=0;
    public int total;
    public ArrayList<String> data = new ArrayList<>();

    public DayPlayEntity(){

    }

    public DayPlayEntity(int index){
        this.index=index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only index decides equality and the hash, so new DayPlayEntity(day) can be used as a key
        // in contains and indexOf to find that day's record.
        if (!(o instanceof DayPlayEntity)) return false;
        DayPlayEntity that = (DayPlayEntity) o;
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index);
    }
}
