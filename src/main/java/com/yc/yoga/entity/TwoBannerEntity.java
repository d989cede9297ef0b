/*
 * Serializable plan banner. PlanListActivity uses day as the key into planMap and DayPlayData, and
 * also parses it as an integer.
 */
package com.yc.yoga.entity;

import java.io.Serializable;

public class TwoBannerEntity implements Serializable {

    public String day;
    public int icon;
    public String name;
    public String time;

    public TwoBannerEntity(int icon,String name,String time,String day){
        this.icon=icon;
        this.name=name;
        this.time=time;
        this.day=day;
    }

}
