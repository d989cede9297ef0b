/*
 * Serializable day summary handed to ListActivity through the "data" extra.
 */
package com.yc.yoga.entity;

import java.io.Serializable;

public class OneDataEntity implements Serializable {
    public int pro;
    public String day;
    public String time;
    public int kll;
    public int count;

}
