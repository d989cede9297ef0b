/*
 * Row data for one exercise, shown by the list screens' adapter.
 */
package com.yc.yoga.entity;

public class Exercise {
    public String name;
    public String enName;
    public String time;
    public String photo;
    public String title;

    public int bar;

    public int number;
}
